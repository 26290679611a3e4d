/*
 * Sends the hotel's survey push while the app is on the home and fills in the survey that opens.
 * The test rates one item, writes a comment and registers, then confirms the result dialog. It
 * then reads the scores back through LordaRixListUseCase's repository to check what the server
 * kept.
 */
package com.torbezo.mars.dowhatuser_evaluate

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import app.lordarix.LordaRixListUseCase
import com.google.firebase.messaging.RemoteMessage
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.dowhat2020.push.NFirebaseMessagingService
import com.torbezo.mars.dowhatuser_coupon.rowWith
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import more.found
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class EvaluateScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theScoresGivenOnTheSurveyThatTheHotelsPushOpensReachTheHotel() {
        val activity = standIn.startAtHome().requireActivity()
        // The hotel's survey push reaches the app while the guest is on the home.
        Robolectric.setupService(NFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("type" to "EVALUATE", "message" to "How+was+your+stay%3F")).build())
        val survey = activity.found<DFragmentEvaluate>().requireView()
        val list = survey.findViewById<RecyclerView>(R.id.recyclerViewList)
        // The rows come from the server, so the Staff row is awaited before it is used.
        waitFor { list.rowWith(R.id.textViewTitle, "Staff") != null }

        // Sets the rating and calls the change listener itself with fromUser = true, as a guest's
        // touch would report it, so the screen records 4 for Staff.
        list.rowWith(R.id.textViewTitle, "Staff")!!.findViewById<RatingBar>(R.id.rtbProductRating).apply { rating = 4f; onRatingBarChangeListener.onRatingChanged(this, 4f, true) }
        survey.findViewById<EditText>(R.id.editTextDetails).setText("Quiet room")
        tap(survey.findViewById(R.id.cardViewResiger))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(mars.nomad.com.dowhatuser_common.R.id.textViewOk) != null }
        // Confirming the dialog that follows registration finishes the flow before the server is
        // read.
        tap(ShadowDialog.getLatestDialog().findViewById(mars.nomad.com.dowhatuser_common.R.id.textViewOk))

        val scores = runBlocking { get<LordaRixListUseCase>().repository.getLordaRixList().single() }.evaluateList.associate { it.evaluate_name to it.score }
        // Only Staff was rated; the items left untouched are sent, and kept, as 0.
        assertEquals(mapOf("Cleanliness" to 0f, "Comfort" to 0f, "Staff" to 4f), scores)
    }
}
