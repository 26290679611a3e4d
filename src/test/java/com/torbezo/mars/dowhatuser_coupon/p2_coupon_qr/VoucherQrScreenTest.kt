package com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr

import android.net.Uri
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.dowhatuser_home_root.FragmentUntact
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhatuser_coupon.R
import more.allFragments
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
class VoucherQrScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theStaysVouchersShowAsQrCodesByKind() {
        // The contactless hub, by the deep link its bottom-bar tab opens (the tab shows in hotel mode), then its voucher card.
        val activity = standIn.startAtHome().requireActivity() as ActivityRoot
        (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController.navigate(Uri.parse("dowhatuser://fragmentUntact"))
        tap(activity.shown<FragmentUntact>().requireView().findViewById(R.id.cardViewCoupon))
        val vouchers = activity.found<DFragmentCouponQR>()
        val pages = { type: String -> vouchers.childFragmentManager.fragments.filterIsInstance<FragmentVoucherList>()
            .firstOrNull { it.arguments?.getString("type") == type }?.view?.findViewById<ViewPager2>(R.id.viewPagerVoucher)?.adapter?.itemCount }

        // One pool voucher, with its QR drawn.
        waitFor { pages("pool") == 1 }
        waitFor { activity.supportFragmentManager.allFragments().filterIsInstance<FragmentVoucher>()
            .any { it.view?.findViewById<ImageView>(R.id.imageViewQr)?.drawable != null } }
        tap(vouchers.requireView().findViewById(R.id.cardViewBreakfast))
        waitFor { pages("breakfast") == 2 }
        assertEquals(1, vouchers.requireView().findViewById<ViewPager2>(R.id.viewPagerCoupon).currentItem)
    }
}
