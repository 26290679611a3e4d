/*
 * Tells DiffUtil how to match MyCoupon rows: the same company_seq means the same row, and it is
 * redrawn only when whole-object equality fails.
 */
package coupon.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.mars.dowhatuser_coupon_core.entity.MyCoupon

class MyCouponDiffCallback : DiffUtil.ItemCallback<MyCoupon>() {

    override fun areItemsTheSame(oldItem: MyCoupon, newItem: MyCoupon): Boolean {
        return oldItem.company_seq == newItem.company_seq
    }

    override fun areContentsTheSame(oldItem: MyCoupon, newItem: MyCoupon): Boolean {
        return oldItem == newItem
    }
}
