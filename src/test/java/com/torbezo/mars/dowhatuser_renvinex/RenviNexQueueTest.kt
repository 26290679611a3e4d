/*
 * UI test of joining the waiting queue from the preview screen. Because the guest is not yet
 * waiting, the queue button opens the sign-up screen. There the test picks the first hotel, enters
 * reservation R1001 and submits. It then checks that the wait sheet shows nobody ahead and that
 * the server gave the guest number 1.
 */
package com.torbezo.mars.dowhatuser_renvinex

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.renvinex.usecase.WaitInfoUseCase
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.dowhatuser_renvinex.fragment.DFragmentRegistRenviNex
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import more.opened
import more.runMainUntil
import more.startAtPreview
import more.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class RenviNexQueueTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aGuestWithAReservationJoinsTheQueueAndSeesThePeopleAhead() {
        val preview = standIn.startAtPreview()
        // Not waiting yet, so the preview's queue button opens the sign-up screen.
        tap(preview.requireView().findViewById(R.id.textViewRenviNex))
        val signUp = preview.opened<DFragmentRegistRenviNex>()
        val regist = signUp.requireView()
        tap(regist.findViewById(R.id.textViewSelectHotel))
        val hotels = regist.findViewById<RecyclerView>(R.id.recyclerViewHotelList)
        // The hotel list loads asynchronously, so the main looper runs until a first row exists.
        runMainUntil { hotels.getChildAt(0) != null }
        tap(hotels.getChildAt(0))
        regist.findViewById<EditText>(R.id.editTextReservationNum).setText("R1001")
        tap(regist.findViewById(R.id.cardViewReqeust))

        // A successful request shows the wait sheet as the sign-up screen's first child fragment.
        runMainUntil { signUp.childFragmentManager.fragments.firstOrNull()?.view != null }
        val waitSheet = signUp.childFragmentManager.fragments.first().requireView()
        // The count on the sheet is the number of people ahead, 0 for the first in the queue.
        assertEquals("0", waitSheet.findViewById<TextView>(R.id.textViewCount).text.toString())
        // The server's own wait info agrees: this guest holds number 1.
        assertEquals(1, runBlocking { get<WaitInfoUseCase>().repository.getWaitInfo().single().waitingNumber })
    }
}
