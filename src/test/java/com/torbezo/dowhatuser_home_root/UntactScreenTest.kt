/*
 * Tests the contactless hub tab inside crashesDuring, whose list of throwables must be empty, so a
 * crash behind any screen opened here also fails the test. It checks that the four service cards
 * are visible and that the remote and coupon cards open their fragments. Check-out is refused with
 * a message and opens no fragment, and the bottom bar's coupon tab opens the menu over the hub.
 */
package com.torbezo.dowhatuser_home_root

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torbezo.dowhatuser_checkout.fragment.DFragmentCheckout
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr.DFragmentCouponQR
import com.torbezo.mars.dowhatuser_iot.fragment.DFragmentIotRemote
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import more.crashesDuring
import more.shown
import more.startAtHub
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class UntactScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theHubShowsTheHotelsContactlessServicesAndEachCardOpensItsScreen() = assertEquals(emptyList<Throwable>(), crashesDuring {
        // The bottom bar's contactless tab, which hotel mode shows (my page's late stamp count on the way crashes nothing).
        val hub = standIn.startAtHub()
        val cards = listOf(R.id.cardViewCheckout, R.id.cardViewIotRemote, R.id.cardViewSmartKey, R.id.cardViewCoupon)
        // The stand-in hotel uses express check-out, a room remote (TMR) and a Bluetooth door lock; the coupon card is always there.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE), cards.map { hub.requireView().findViewById<View>(it).visibility })

        // Taps a card and waits until a child fragment of the given class appears;
        // Class.isInstance also accepts subclasses.
        fun opens(card: Int, screen: Class<out Fragment>) {
            tap(hub.requireView().findViewById(card))
            waitFor { hub.childFragmentManager.fragments.any { screen.isInstance(it) } }
        }
        opens(R.id.cardViewIotRemote, DFragmentIotRemote::class.java)
        opens(R.id.cardViewCoupon, DFragmentCouponQR::class.java)
        // Whether today is the check-out day is read in a hidden date format, so check-out stays closed.
        tap(hub.requireView().findViewById(R.id.cardViewCheckout))
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.textViewMsg)?.text?.startsWith("체크아웃 날짜가 아닙니다.") == true } }
        // The refusal leaves no checkout fragment among the hub's children.
        assertEquals(false, hub.childFragmentManager.fragments.any { it is DFragmentCheckout })
        // The bottom bar's coupon tab (hotel mode) opens the coupons' menu over the hub; the home behind it is not touched.
        tap(hub.requireView().findViewById<View>(R.id.layoutBottomBar).findViewById(R.id.frameLayoutCoupon))
        hub.shown<DFragmentMenu>()
    })
}
