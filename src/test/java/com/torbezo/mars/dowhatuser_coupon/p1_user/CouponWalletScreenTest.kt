/*
 * Adds a coupon by code in the My page coupon wallet and then uses it. The wallet's first level
 * lists hotels with a coupon count. A hotel's page can add a code through a dialog and lists that
 * hotel's coupons. The test needs a strict order: it waits for the add dialog to close, closes the
 * hotel's page and waits until its view is gone. Only then does it reopen the page, because the
 * closing page clears the shared list off the main thread.
 */
package com.torbezo.mars.dowhatuser_coupon.p1_user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhatuser_coupon.R
import com.torbezo.mars.dowhatuser_coupon.dialog.DialogAddCoupon
import com.torbezo.mars.dowhatuser_coupon.rowWith
import mars.nomad.com.dowhatuser_more.ui.FragmentMore
import more.allFragments
import more.dialogWith
import more.found
import more.shown
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class CouponWalletScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aCodeAddedOnTheHotelsPageOfTheWalletIsThenListedThereAndUsed() {
        // My page (the bottom bar), then its coupon wallet: the stay's hotel, where a code can add a coupon.
        val home = standIn.startAtHome()
        tap(home.requireView().findViewById(R.id.frameLayoutMyPage))
        val activity = home.requireActivity() as ActivityRoot
        tap(activity.shown<FragmentMore>().requireView().findViewById(R.id.cardViewMyCoupon))
        val hotels = activity.found<DFragmentMyCouponMain>().requireView().findViewById<RecyclerView>(R.id.recyclerViewMyCoupon)
        // A lambda, not a value, because the row view can be rebound; each call finds the current
        // row for the hotel.
        val hotel = { hotels.rowWith(R.id.textViewHotelName, "Stand-in Hotel") }
        waitFor { hotel() != null }
        // The hotel starts with no wallet coupons, so the new one below is the code's coupon.
        assertEquals("0", hotel()!!.findViewById<TextView>(R.id.textViewCount).text.toString())

        tap(hotel()!!.findViewById(R.id.frameLayoutRoot))
        val page = activity.found<DFragmentMyCouponDetail>()
        tap(page.requireView().findViewById(R.id.cardViewAddCoupon))
        val add = activity.found<DialogAddCoupon>().requireView()
        add.findViewById<EditText>(R.id.editTextCouponCode).setText("SPA2030")
        tap(add.findViewById(R.id.cardViewConfirm))
        // The dialog closes only after the add has finished, so the list loaded next can contain
        // the coupon.
        waitFor { activity.supportFragmentManager.allFragments().none { it is DialogAddCoupon } }

        // Back on the wallet, the hotel's page lists the coupon.
        tap(page.requireView().findViewById(R.id.imageButtonClose))
        // The closed page empties the shared list as it goes (on IO): it is gone before the hotel's page opens again.
        waitFor { page.view == null }
        // Reopening the page loads the list again, now with the added coupon.
        tap(hotel()!!.findViewById(R.id.frameLayoutRoot))
        val coupons = activity.found<DFragmentMyCouponDetail>().requireView().findViewById<RecyclerView>(R.id.recyclerViewMyCoupon)
        waitFor { coupons.rowWith(R.id.textViewTitle, "Spa 20000 off") != null }

        // The guest uses it from its detail; the page shows it used.
        tap(coupons.rowWith(R.id.textViewTitle, "Spa 20000 off")!!.findViewById(R.id.cardViewRoot))
        tap(dialogWith(R.id.textViewCouponUseNow).findViewById(R.id.textViewCouponUseNow))
        tap(dialogWith(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm).findViewById(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm))
        // The used badge shows on the coupon's row once its use is confirmed.
        waitFor { coupons.rowWith(R.id.textViewTitle, "Spa 20000 off")?.findViewById<View>(R.id.frameLayoutIsUse)?.visibility == View.VISIBLE }
    }
}
