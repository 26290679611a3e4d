/*
 * Drives express check-out end to end against the test server. The checkout fragment comes from
 * the shared view model's navigation, and its thanks text and total load from the server. After
 * agreeing, registering and answering three dialogs, the server's front desk records the first
 * room's auth code as checked out.
 */
package com.torbezo.dowhatuser_checkout

import android.widget.TextView
import more.dialogWith
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.frontDesk

@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aSettledGuestAgreesConfirmsTwiceAndTheHotelChecksTheRoomOut() {
        val home = standIn.startAtHome()
        // What the contactless hub's check-out card opens on the check-out day (that day is read in a hidden date
        // format, so the card itself says it is not the day: UntactScreenTest).
        // The home's own pages (its main contents) may come into the same fragment manager after it.
        val checkout = home.getSharedViewModel().mINavigationCheckout.checkoutFragment.also { it.show(home.childFragmentManager, null) }
        // Looks the view up again on each call because it may not exist yet, which is why the
        // waitFor wraps the call in runCatching.
        fun text(id: Int) = checkout.requireView().findViewById<TextView>(id).text.toString()
        waitFor { runCatching { text(R.id.textViewContents) }.getOrNull() == "Thank you for staying with us." }
        // A settled stay owes nothing, shown as the won sign, a space and 0.
        assertEquals("￦ 0", text(R.id.textViewTotalPrice))

        val screen = checkout.requireView()
        tap(screen.findViewById(R.id.imageViewAgree))
        tap(screen.findViewById(R.id.textViewRegister))
        // Later to the survey, then yes and yes again.
        tap(dialogWith(mars.nomad.com.dowhatuser_common.R.id.textViewCancel).findViewById(mars.nomad.com.dowhatuser_common.R.id.textViewCancel))
        tap(dialogWith(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm).findViewById(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm))
        tap(dialogWith(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm).findViewById(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm))
        // Check-out finishes asynchronously, so the test waits for the server to record it before
        // comparing the sets.
        waitFor { standIn.server.store.frontDesk().checkedOut.isNotEmpty() }
        assertEquals(setOf(standIn.server.store.rooms.first()["auth_code"].toString()), standIn.server.store.frontDesk().checkedOut)
    }
}
