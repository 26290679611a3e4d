package com.torbezo.mars.dowhatuser_renvinex

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.fragment.RenviNexNavigator
import app.renvinex.usecase.WaitInfoUseCase
import com.torbezo.mars.dowhat2020.R
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class RenviNexQueueTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    class Host : UserBaseFragment()

    /** Runs the main looper and waits for the server (up to 10 s) until [found] gives something. */
    private fun <T> until(found: () -> T?): T {
        repeat(200) {
            found()?.let { return it }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return found()!!
    }

    @Test
    fun aGuestWithAReservationJoinsTheQueueAndSeesThePeopleAhead() {
        runBlocking { get<UserRepository>().tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single() }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, null).commitNow()

        // Not waiting yet, so the preview's queue button opens the sign-up screen.
        get<RenviNexNavigator>().attachFragment(host, activity.supportFragmentManager)
        val signUp = until { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.view != null } }
        val regist = signUp.requireView()
        regist.findViewById<View>(R.id.textViewSelectHotel).performClick()
        val hotels = regist.findViewById<RecyclerView>(R.id.recyclerViewHotelList)
        until { hotels.getChildAt(0) }.performClick()
        regist.findViewById<EditText>(R.id.editTextReservationNum).setText("R1001")
        regist.findViewById<View>(R.id.cardViewReqeust).performClick()

        val waitSheet = until { signUp.childFragmentManager.fragments.firstOrNull()?.view }
        assertEquals("0", waitSheet.findViewById<TextView>(R.id.textViewCount).text.toString())
        assertEquals(1, runBlocking { get<WaitInfoUseCase>().repository.getWaitInfo().single().waitingNumber })
    }
}
