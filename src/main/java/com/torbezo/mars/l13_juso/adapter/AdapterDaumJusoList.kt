/*
 * Shows address search results in a RecyclerView, one row per SearchAddressData with its postCode,
 * addressCode, rodeAddress and jibunAddress. Lists given to the ListAdapter are compared by
 * AddressDiffCallback, so only changed rows are rebound. onCreateViewHolder inflates the row
 * layout and wraps it in a view binding, and onBindViewHolder passes the item at the position to
 * the holder. The holder fills the text views and sends taps on two row areas to the two
 * constructor callbacks.
 */
package com.torbezo.mars.l13_juso.adapter

import address.AddressDiffCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.l13_juso.R
import databinding.AdapterDaumJusoListBinding
import logging.ErrorLogger
import mars.nomad.com.l11_juso.dataModel.SearchAddressData

/**
 * The road callback fires for taps on the street-address area and the post callback for taps on
 * the post-address area; both receive the row's own item.
 */
class AdapterDaumJusoList(
    val mClickedroadItem: (SearchAddressData) -> Unit,
    val mClickedPostItem: (SearchAddressData) -> Unit
) :
    ListAdapter<SearchAddressData, AdapterDaumJusoList.DaumJusoViewHolder>(AddressDiffCallback()) {

    companion object {
        const val VIEW_TYPE = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DaumJusoViewHolder {
        // attachToRoot is false, so the parent only supplies layout params; RecyclerView adds the
        // view itself when it places the holder.
        val binding =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_daum_juso_list, parent, false)
        return DaumJusoViewHolder(AdapterDaumJusoListBinding.bind(binding))
    }

    override fun onBindViewHolder(holder: DaumJusoViewHolder, position: Int) {
        try {
            val item = getItem(position)
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.javaClass
        }
    }

    inner class DaumJusoViewHolder(private val binding: AdapterDaumJusoListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both listeners are set again on every bind, so a recycled holder reports the item it now
         * shows rather than one it showed earlier.
         */
        fun bind(daumJusoData: SearchAddressData) {
            binding.apply {
                try {
                    textViewPostCode.text = daumJusoData.postCode
                    textViewAddressCode.text = daumJusoData.addressCode
                    textViewStreetAddress.text = daumJusoData.rodeAddress
                    textViewPostAddress.text = daumJusoData.jibunAddress
                    // Each address row reports its own selection to the matching callback
                        linearLayoutPostAddress.setOnClickListener {
                        mClickedPostItem(daumJusoData)
                        }
                        linearLayoutStreetAddress.setOnClickListener {
                        mClickedroadItem(daumJusoData)
                        }
                } catch (e: Exception) {
                    ErrorLogger.javaClass
                }
            }
        }


    }
}
