package com.torbezo.mars.dowhatuser_iot

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.fragment.INavigationIot
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a11_iot_core.repositroy.IotRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit
import standin.server.StandInServerRule
import standin.server.guestCheckedIn

@RunWith(RobolectricTestRunner::class)
class IotRemoteTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /** The remote's device buttons once the server has answered (up to 10 s). */
    private fun RecyclerView.buttons(count: Int): List<View> {
        repeat(200) {
            if (childCount >= count) return (0 until childCount).map { getChildAt(it) }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun tappingTheLightsSwitchesTheRoomsLampsOn() {
        standIn.guestCheckedIn()
        // Taps count once the safe-click interval has passed since the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        get<INavigationIot>().handleFragmentManager(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val remote = activity.supportFragmentManager.fragments.single().requireView()

        // The hotel's room control (TMR) offers the lamp groups as buttons.
        val lights = remote.findViewById<RecyclerView>(R.id.recyclerViewIotGroup).buttons(1).single()
        assertEquals("Lights", lights.findViewById<TextView>(R.id.textViewDeviceName).text.toString())
        lights.performClick()
        val icon = lights.findViewById<View>(R.id.imageviewDeviceType)
        repeat(200) { if (!icon.isSelected) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) } }

        assertTrue(icon.isSelected)
        val state = runBlocking { get<IotRepository>().getRoomControlState(1).single() }
        val group = runBlocking { get<IotRepository>().getRoomControlList().single() }.first { it.device_name == "Lights" }
        assertEquals(1, group.checkLampSwitch(state.lamp!!))
    }
}
