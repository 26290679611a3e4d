/*
 * Matches saved places by target_type together with target_key, so equal keys under different
 * types stay separate rows.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripDetail

/** The saved places of one hotel: one row per target (type and key); redrawn when any field differs. */
class MyTripDetailDiffCallback : DiffUtil.ItemCallback<UserMyTripDetail>() {
    /**
     * For example, key 7 under two different target types gives two rows.
     */
    override fun areItemsTheSame(oldItem: UserMyTripDetail, newItem: UserMyTripDetail): Boolean =
        oldItem.target_type == newItem.target_type && oldItem.target_key == newItem.target_key

    override fun areContentsTheSame(oldItem: UserMyTripDetail, newItem: UserMyTripDetail): Boolean = oldItem == newItem
}
