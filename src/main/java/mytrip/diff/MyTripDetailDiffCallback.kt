/*
 * Compares UserMyTripDetail items for DiffUtil: identity is target key plus type, and content is
 * equals.
 */
package mytrip.diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripDetail

class MyTripDetailDiffCallback: DiffUtil.ItemCallback<UserMyTripDetail>() {

    override fun areItemsTheSame(oldItem: UserMyTripDetail , newItem: UserMyTripDetail): Boolean {
        // Both fields must match, so entries with equal target_key but different target_type are
        // separate items.
        return oldItem.target_key == newItem.target_key &&
                oldItem.target_type == newItem.target_type
    }


    override fun areContentsTheSame(oldItem: UserMyTripDetail, newItem: UserMyTripDetail): Boolean {
        return oldItem == newItem
    }

}
