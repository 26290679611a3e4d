/*
 * Shows hotels as a RecyclerView list, using HotelDiffCallback to compute row changes, and reports
 * a tapped hotel through onClickItem.
 */
package com.torbezo.mars.dowhatuser_renvinex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_renvinex_core.entity.DoWhatHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import logging.ErrorLogger
import sd.AdapterHotelListBinding
import ud.HotelDiffCallback

/**
 * onClickItem defaults to a no-op, so taps do nothing unless a handler is passed in.
 */
class AdapterHotelList(
    private val onClickItem: (DoWhatHotel) -> Unit = {}
) : ListAdapter<DoWhatHotel, RecyclerView.ViewHolder>(HotelDiffCallback()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AdapterHotelListViewHolder).let {
            // An exception from getItem or bind is logged, and the row keeps whatever it showed
            // before.
            try {
                this.getItem(position).let {
                    holder.bind(it)
                }
            } catch (e: Exception) {
                ErrorLogger.sink.e(e)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AdapterHotelListBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            AdapterHotelListViewHolder(it)
        }
    }

    // Declared inner so bind can reach the adapter's onClickItem.
    inner class AdapterHotelListViewHolder(private val binding: AdapterHotelListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(hotel: DoWhatHotel) {
            try {
                // The divider is hidden for the first row only
                binding.viewLine.visibility = if ( this.bindingAdapterPosition != 0 ) View.VISIBLE else View.GONE
                binding.textViewHotelName.text = hotel.hotel_name
                // The listener captures the bound hotel, and each rebind replaces it, so a
                // recycled row reports its current item.
                binding.linearLayoutCell.setSafeOnClickListener {
                    onClickItem(hotel)
                }
            } catch (e: Exception) {
                ErrorLogger.sink.e(e)
            }
        }
    }
}
