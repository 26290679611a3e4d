/*
 * Compares UserMyTripList rows for DiffUtil and treats rows with the same hotel_seq as one item.
 */
package mytrip.diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList

class MyTripListDiffCallback : DiffUtil.ItemCallback<UserMyTripList>() {

    override fun areItemsTheSame(oldItem: UserMyTripList, newItem: UserMyTripList): Boolean {
        return oldItem.hotel_seq == newItem.hotel_seq
    }


    override fun areContentsTheSame(oldItem: UserMyTripList, newItem: UserMyTripList): Boolean {
        // DiffUtil asks this only for pairs already matched by hotel_seq, and equals decides
        // whether the row is rebound.
        return oldItem == newItem
    }

}
