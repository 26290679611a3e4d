/*
 * A RecyclerView ListAdapter over PromotionSimpleHotel. submitList diffs new lists with
 * PromotionSimpleHotelDiffCallback, and each bound row shows the hotel name and wires its delete
 * view. The adapter only reports a deletion through the callback and never changes its own list,
 * so the row stays until a new list is submitted.
 */
package com.torbezo.dowhatuser_promotion.p3_promotion_my_list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import promotion.diff.PromotionSimpleHotelDiffCallback

/** The wished hotels of FragmentMyWish: each row shows the hotel's name and its delete button hands the hotel to [onDeleteClick]. */
class ListAdapterMyHotelList(private val onDeleteClick: (PromotionSimpleHotel) -> Unit) :
    ListAdapter<PromotionSimpleHotel, ListAdapterMyHotelList.ViewHolder>(PromotionSimpleHotelDiffCallback()) {

    /**
     * Looks up both views once per holder so that binding needs no findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)
        val imageViewDelete: View = view.findViewById(R.id.imageViewDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_my_hotel, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.textViewTitle.text = item.hotel_name
        // Set again on every bind so that the click carries the item now in this row, not one
        // bound earlier to a recycled holder.
        holder.imageViewDelete.setSafeOnClickListener { onDeleteClick(item) }
    }
}
