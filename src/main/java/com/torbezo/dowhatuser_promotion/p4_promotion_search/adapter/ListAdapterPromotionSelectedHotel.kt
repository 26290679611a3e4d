/*
 * Lists PromotionSimpleHotel items as rows that show each hotel's name. A tap on a row passes that
 * hotel to onClickItem. There is only one view type, so onCreateViewHolder builds the same holder
 * for every row, and onBindViewHolder casts to it and binds the item at that position. Errors
 * while binding or in the callback are logged rather than thrown.
 */
package com.torbezo.dowhatuser_promotion.p4_promotion_search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import bd.AdapterPromotionSearchSelectedHotelBinding
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import promotion.diff.PromotionSimpleHotelDiffCallback
import logging.ErrorLogger

/**
 * With the default no-op callback, taps on rows have no effect.
 */
class ListAdapterPromotionSelectedHotel(
    private val onClickItem: (PromotionSimpleHotel) -> Unit = {}
) : ListAdapter<PromotionSimpleHotel, RecyclerView.ViewHolder>(PromotionSimpleHotelDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ListAdapterPromotionSelectedHotelViewHolder).apply {
            try {
                // getItem is called on the outer adapter explicitly, because the apply block's
                // receiver is the holder.
                val item = this@ListAdapterPromotionSelectedHotel.getItem(position)
                bind(item)
            } catch (e: Exception) {
                ErrorLogger.logE(e)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = AdapterPromotionSearchSelectedHotelBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ListAdapterPromotionSelectedHotelViewHolder(view)
    }

    inner class ListAdapterPromotionSelectedHotelViewHolder(
        private val binding: AdapterPromotionSearchSelectedHotelBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PromotionSimpleHotel) {
            try {
                binding.apply {
                    textViewTitle.text = item.hotel_name
                    // The listener is set again on each bind, so a reused row reports the hotel it
                    // currently shows.
                    cardViewRoot.setSafeOnClickListener {
                        try {
                            onClickItem.invoke(item)
                        } catch (e: Exception) {
                            ErrorLogger.logE(e)
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logE(e)
            }
        }

    }

}
