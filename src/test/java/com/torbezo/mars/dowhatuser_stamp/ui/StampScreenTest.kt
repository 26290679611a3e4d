/*
 * UI test of the stamp card. The server first records three stamps, with a message, for the guest.
 * The test then opens the stamp row on My Page and checks the card count, the card message and the
 * history entry.
 */
package com.torbezo.mars.dowhatuser_stamp.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhatuser_stamp.R
import mars.nomad.com.dowhatuser_more.ui.FragmentMore
import more.found
import more.shown
import more.startAtHome
import more.tap
import more.waitFor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class StampScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theCardCountsTheStampsTheHotelSavedAndTheHistoryListsThem() {
        val home = standIn.startAtHome()
        // The staff's reader scans the guest's QR (hotel and user) and saves three stamps.
        val qr = "STAMP/1/${standIn.server.store.user("guest@hotel.test", "NORMAL")!!.userId}"
        // The base URL is the same server_was string resource the app reads.
        val url = RuntimeEnvironment.getApplication().getString(com.torbezo.mars.dowhat2020.R.string.server_was) + "/api/stamp/save"
        val body = FormBody.Builder().add("qr", qr).add("count", "3").add("message", "Spa visit").build()
        OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).execute().close()

        // My page (the bottom bar), then its stamp row.
        tap(home.requireView().findViewById(R.id.frameLayoutMyPage))
        val activity = home.requireActivity() as ActivityRoot
        tap(activity.shown<FragmentMore>().requireView().findViewById(R.id.linearLayoutStamp))
        val screen = activity.found<DFragmentStamp>().requireView()
        // Returns null until the card's view is present, so waitFor keeps polling.
        val count = { screen.findViewById<TextView>(R.id.textViewCurrentStamps)?.text?.toString() }
        // The card shows 3 saved stamps out of a maximum of 10.
        waitFor { count() == "3/10" }
        assertEquals("Ten stamps make a welcome drink.", screen.findViewById<TextView>(R.id.textViewMessage).text.toString())

        // The history list is shown only after this card is tapped.
        tap(screen.findViewById(R.id.cardViewStampHistory))
        val history = { screen.findViewById<RecyclerView>(R.id.recyclerViewHistory)?.findViewById<TextView>(R.id.textViewHistoryText) }
        waitFor { history() != null }
        // The message sent with the save is the text of the first history row.
        assertEquals("Spa visit", history()!!.text.toString())
    }
}
