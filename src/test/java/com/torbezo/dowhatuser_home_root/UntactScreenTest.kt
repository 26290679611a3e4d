package com.torbezo.dowhatuser_home_root

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torbezo.dowhatuser_checkout.fragment.DFragmentCheckout
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr.DFragmentCouponQR
import com.torbezo.mars.dowhatuser_iot.fragment.DFragmentIotRemote
import more.tap
import mars.nomad.com.dowhatuser_checkin.appNavigation
import mars.nomad.com.dowhatuser_checkin.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import standin.server.guestCheckedIn

@RunWith(RobolectricTestRunner::class)
class UntactScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theHubShowsTheHotelsContactlessServicesAndEachCardOpensItsScreen() {
        standIn.guestCheckedIn()
        val host = appNavigation()
        // The bottom bar's untact tab.
        host.navController.navigate(Uri.parse("dowhatuser://fragmentUntact"))
        runMainUntil { host.childFragmentManager.fragments.lastOrNull()?.let { it is FragmentUntact && it.view != null } == true }
        val hub = host.childFragmentManager.fragments.last()
        val cards = listOf(R.id.cardViewCheckout, R.id.cardViewIotRemote, R.id.cardViewSmartKey, R.id.cardViewCoupon)
        // The stand-in hotel uses express check-out, a room remote (TMR) and a Bluetooth door lock; the coupon card is always there.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE), cards.map { hub.requireView().findViewById<View>(it).visibility })

        fun opens(card: Int, screen: Class<out Fragment>) {
            tap(hub.requireView().findViewById(card))
            runMainUntil { hub.childFragmentManager.fragments.any { screen.isInstance(it) } }
        }
        opens(R.id.cardViewIotRemote, DFragmentIotRemote::class.java)
        opens(R.id.cardViewCoupon, DFragmentCouponQR::class.java)
        // Whether today is the check-out day is read in a hidden date format, so check-out stays closed.
        tap(hub.requireView().findViewById(R.id.cardViewCheckout))
        runMainUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textViewMsg)?.text?.startsWith("체크아웃 날짜가 아닙니다.") == true }
        assertEquals(false, hub.childFragmentManager.fragments.any { it is DFragmentCheckout })
    }
}
