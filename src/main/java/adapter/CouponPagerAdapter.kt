/*
 * Feeds a ViewPager2 exactly two FragmentVoucherList pages, told apart only by a "type" argument.
 * FragmentStateAdapter creates each page when it is first shown and keeps its saved state.
 */
package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr.FragmentVoucherList

/** The voucher dialog's two pages: the pool vouchers (0) and the breakfast vouchers (1). */
class CouponPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount() = 2

    /**
     * Position 0 gets "pool". Every other position gets "breakfast", and with a count of 2 that
     * means only position 1.
     */
    override fun createFragment(position: Int): Fragment =
        FragmentVoucherList().apply { arguments = bundleOf("type" to if (position == 0) "pool" else "breakfast") }
}
