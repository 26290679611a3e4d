package com.torbezo.dowhatuser_checkout

import android.widget.TextView
import app.fragment.CheckoutProvider
import more.hostActivity
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import standin.server.frontDesk
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aSettledGuestAgreesConfirmsTwiceAndTheHotelChecksTheRoomOut() {
        standIn.guestInRoom()
        val activity = hostActivity()
        get<CheckoutProvider>().checkoutFragment.show(activity.supportFragmentManager, null)
        fun text(id: Int) = activity.supportFragmentManager.fragments.last().requireView().findViewById<TextView>(id).text.toString()
        waitFor { runCatching { text(R.id.textViewContents) }.getOrNull() == "Thank you for staying with us." }
        assertEquals("￦ 0", text(R.id.textViewTotalPrice))

        val screen = activity.supportFragmentManager.fragments.last().requireView()
        tap(screen.findViewById(R.id.imageViewAgree))
        tap(screen.findViewById(R.id.textViewRegister))
        // Later to the survey, then yes and yes again.
        tap(ShadowDialog.getLatestDialog().findViewById(mars.nomad.com.dowhatuser_common.R.id.textViewCancel))
        tap(ShadowDialog.getLatestDialog().findViewById(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm))
        tap(ShadowDialog.getLatestDialog().findViewById(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm))
        waitFor { standIn.server.store.frontDesk().checkedOut.isNotEmpty() }
        assertEquals(setOf(standIn.server.store.rooms.first()["auth_code"].toString()), standIn.server.store.frontDesk().checkedOut)
    }
}
