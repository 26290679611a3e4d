/*
 * Keys coupon rows by coupon_seq. A changed isSelected or is_use is seen only if the new list
 * holds a different object; mutating the instance already shown leaves old and new equal.
 */
package diffutil

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_common.db.Coupon

/**
 * Coupon rows: one item per coupon_seq (the adapters' stable id); a row is redrawn when any field, such as is_use or
 * isSelected, differs.
 */
class CouponDiffCallback : DiffUtil.ItemCallback<Coupon>() {
    override fun areItemsTheSame(oldItem: Coupon, newItem: Coupon): Boolean = oldItem.coupon_seq == newItem.coupon_seq

    override fun areContentsTheSame(oldItem: Coupon, newItem: Coupon): Boolean = oldItem == newItem
}
