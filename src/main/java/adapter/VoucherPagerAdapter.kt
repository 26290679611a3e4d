/*
 * Shows one page per entry of the list it is given. Each page is a FragmentVoucher that gets its
 * voucher in its arguments.
 */
package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr.FragmentVoucher
import mars.nomad.com.dowhatuser_common.db.Voucher

/** One page per voucher, each a FragmentVoucher with its QR code. */
class VoucherPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val vouchers: MutableList<Voucher>) :
    FragmentStateAdapter(fm, lifecycle) {
    /**
     * The list is held by reference, so a change to it shows only after the adapter is notified.
     */
    override fun getItemCount() = vouchers.size

    /**
     * bundleOf accepts the voucher only if it is Parcelable or Serializable, and throws otherwise.
     * Page ids default to positions, so a new voucher at an existing position may keep the old
     * page.
     */
    override fun createFragment(position: Int): Fragment = FragmentVoucher().apply { arguments = bundleOf("item" to vouchers[position]) }
}
