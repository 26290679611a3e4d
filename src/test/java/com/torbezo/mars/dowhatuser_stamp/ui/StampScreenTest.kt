package com.torbezo.mars.dowhatuser_stamp.ui

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_stamp.R
import mars.nomad.com.dowhatuser_common.info.UserSession
import more.hostActivity
import more.tap
import more.waitFor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class StampScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theCardCountsTheStampsTheHotelSavedAndTheHistoryListsThem() {
        standIn.guestInRoom()
        // The staff's reader scans the guest's QR and saves three stamps.
        val qr = "STAMP/${get<UserSession>().hotelSeq}/${get<UserSession>().getUserId()}"
        val url = RuntimeEnvironment.getApplication().getString(com.torbezo.mars.dowhat2020.R.string.server_was) + "/api/stamp/save"
        val body = FormBody.Builder().add("qr", qr).add("count", "3").add("message", "Spa visit").build()
        OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).execute().close()

        val activity = hostActivity()
        DFragmentStamp().show(activity.supportFragmentManager, null)
        waitFor { activity.supportFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        val screen = activity.supportFragmentManager.fragments.last { it.view != null }.requireView()
        val count = { screen.findViewById<TextView>(R.id.textViewCurrentStamps)?.text?.toString() }
        waitFor { count() == "3/10" }
        assertEquals("Ten stamps make a welcome drink.", screen.findViewById<TextView>(R.id.textViewMessage).text.toString())

        tap(screen.findViewById(R.id.cardViewStampHistory))
        val history = { screen.findViewById<RecyclerView>(R.id.recyclerViewHistory)?.findViewById<TextView>(R.id.textViewHistoryText) }
        waitFor { history() != null }
        assertEquals("Spa visit", history()!!.text.toString())
    }
}
