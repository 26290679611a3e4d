/*
 * Repository test of the stamp card and its log, for a checked-in guest. staffSaves acts as the
 * staff's reader and posts directly to the server's save endpoint, outside the app's client.
 * Eleven saves of one stamp and one save of minus ten are then checked on the card and across two
 * log pages.
 */
package com.torbezo.mars.dowhatuser_stamp.data.repository

import com.torbezo.mars.dowhat2020.R
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_common.info.UserSession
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
class StampRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /** The staff's reader scans the guest's stamp QR and saves [count] stamps. */
    private fun staffSaves(count: Int) {
        // The QR text is built as STAMP/<hotel seq>/<user id> from the current UserSession.
        val qr = "STAMP/${get<UserSession>().hotelSeq}/${get<UserSession>().getUserId()}"
        val body = FormBody.Builder().add("qr", qr).add("count", "$count").build()
        val url = RuntimeEnvironment.getApplication().getString(R.string.server_was) + "/api/stamp/save"
        // The call blocks until the server answers, and close releases the response. The status is
        // not checked.
        OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).execute().close()
    }

    @Test
    fun savedStampsCountOnTheCardAndTheLogComesTenAPage() = runBlocking {
        standIn.guestInRoom()
        val stamps = get<StampRepository>()
        repeat(11) { staffSaves(1) }
        // A negative count takes stamps off the card and is logged as a use.
        staffSaves(-10)

        val card = stamps.getHotelStampInfo().single()
        // The card holds 11 − 10 = 1 stamp out of a maximum of 10.
        assertEquals(1 to 10, card.stampCnt to card.hotelStamp?.max_stamp)
        // The log lists the newest first, so the use comes before the last save.
        assertEquals(listOf("USE", "SAVE"), stamps.getStampLog(1).single().take(2).map { it.use_type })
        // Twelve entries in all: ten on page 1 and the remaining two on page 2.
        assertEquals(10 to 2, stamps.getStampLog(1).single().size to stamps.getStampLog(2).single().size)
    }
}
