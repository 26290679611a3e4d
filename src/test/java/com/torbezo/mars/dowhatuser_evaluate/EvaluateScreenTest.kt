package com.torbezo.mars.dowhatuser_evaluate

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.fragment.NavigationEvaluate
import app.lordarix.LordaRixListUseCase
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.dowhatuser_coupon.rowWith
import com.torbezo.mars.dowhatuser_coupon.waitUntil
import java.time.Duration
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class EvaluateScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theScoresGivenOnTheSurveyReachTheHotel() {
        standIn.guestInRoom()
        var finished = false
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        get<NavigationEvaluate>().getEvaluateFragment { finished = true; Unit }.show(activity.supportFragmentManager, null)
        activity.supportFragmentManager.executePendingTransactions()
        val list = { activity.supportFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.recyclerViewList) }
        waitUntil { list().rowWith(R.id.textViewTitle, "Staff") != null }

        list().rowWith(R.id.textViewTitle, "Staff")!!.findViewById<RatingBar>(R.id.rtbProductRating).apply { rating = 4f; onRatingBarChangeListener.onRatingChanged(this, 4f, true) }
        val view = activity.supportFragmentManager.fragments.single().requireView()
        view.findViewById<EditText>(R.id.editTextDetails).setText("Quiet room")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        view.findViewById<View>(R.id.cardViewResiger).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(mars.nomad.com.dowhatuser_common.R.id.textViewOk) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(mars.nomad.com.dowhatuser_common.R.id.textViewOk).performClick()

        assertEquals(true, finished)
        val scores = runBlocking { get<LordaRixListUseCase>().repository.getLordaRixList().single() }.evaluateList.associate { it.evaluate_name to it.score }
        assertEquals(mapOf("Cleanliness" to 0f, "Comfort" to 0f, "Staff" to 4f), scores)
    }
}
