/*
 * Lists the coupons in a ListAdapter whose rows are TextViews built in code. DiffUtil treats rows
 * with the same coupon_seq as one row and redraws them when the coupons are not equal. is_download
 * drives both the row's selected state and whether a tap acts.
 */
package mars.nomad.com.dowhatuser_restaurant.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCoupon

/** The restaurant's coupons (DialogRestaurantCouponList), one row of [itemHeight] px each; a tap on a coupon not downloaded yet downloads it. */
class ListAdapterRestaurantCoupon(
    private val itemHeight: Int,
    private val onClickDownload: (RestaurantCoupon) -> Unit
) : ListAdapter<RestaurantCoupon, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<RestaurantCoupon>() {
    override fun areItemsTheSame(oldItem: RestaurantCoupon, newItem: RestaurantCoupon) = oldItem.coupon_seq == newItem.coupon_seq
    override fun areContentsTheSame(oldItem: RestaurantCoupon, newItem: RestaurantCoupon) = oldItem == newItem
}) {
    // There is no layout file: each row is a TextView as wide as the parent.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        TextView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val coupon = getItem(position)
        (holder.itemView as TextView).apply {
            text = coupon.coupon_name
            // Any nonzero is_download marks the row selected.
            isSelected = coupon.is_download != 0
            // The listener is set again on every bind, so a recycled row acts on its current
            // coupon. A tap on a downloaded coupon does nothing.
            setSafeOnClickListener { if (coupon.is_download == 0) onClickDownload(coupon) }
        }
    }
}
