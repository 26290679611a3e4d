/*
 * Matches trip rows by company_seq and hotel_seq together, and redraws a matched row when equals
 * reports a change.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList

/** My trip, one row per hotel: the same row while company and hotel match; redrawn when any field differs. */
class MyTripDiffCallback : DiffUtil.ItemCallback<UserMyTripList>() {
    /**
     * The same hotel_seq under another company_seq counts as a different row.
     */
    override fun areItemsTheSame(oldItem: UserMyTripList, newItem: UserMyTripList): Boolean =
        oldItem.company_seq == newItem.company_seq && oldItem.hotel_seq == newItem.hotel_seq

    override fun areContentsTheSame(oldItem: UserMyTripList, newItem: UserMyTripList): Boolean = oldItem == newItem
}
