/*
 * Opens the voucher card on the contactless hub and checks the vouchers that are grouped by kind.
 * Each kind has its own FragmentVoucherList, whose ViewPager2 has one page per voucher. Each
 * FragmentVoucher page draws a QR image.
 */
package com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhatuser_coupon.R
import more.allFragments
import more.found
import more.startAtHub
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class VoucherQrScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theStaysVouchersShowAsQrCodesByKind() {
        // The contactless hub (the bottom bar's tab in hotel mode), then its voucher card.
        val hub = standIn.startAtHub()
        val activity = hub.requireActivity() as ActivityRoot
        tap(hub.requireView().findViewById(R.id.cardViewCoupon))
        val vouchers = activity.found<DFragmentCouponQR>()
        // Finds the list fragment whose "type" argument matches and returns its pager's page
        // count. The result is null while that fragment or its view does not exist yet.
        val pages = { type: String -> vouchers.childFragmentManager.fragments.filterIsInstance<FragmentVoucherList>()
            .firstOrNull { it.arguments?.getString("type") == type }?.view?.findViewById<ViewPager2>(R.id.viewPagerVoucher)?.adapter?.itemCount }

        // One pool voucher, with its QR drawn.
        waitFor { pages("pool") == 1 }
        // At least one voucher page must have a QR drawable, so drawing the QR has finished.
        waitFor { activity.supportFragmentManager.allFragments().filterIsInstance<FragmentVoucher>()
            .any { it.view?.findViewById<ImageView>(R.id.imageViewQr)?.drawable != null } }
        tap(vouchers.requireView().findViewById(R.id.cardViewBreakfast))
        // Choosing breakfast loads its list, which has two vouchers.
        waitFor { pages("breakfast") == 2 }
        // The tap also moves the outer coupon pager to its second page, index 1.
        assertEquals(1, vouchers.requireView().findViewById<ViewPager2>(R.id.viewPagerCoupon).currentItem)
    }
}
