/*
 * Lists address search results showing only each item's rodeAddress, with lists compared by
 * AddressDiffCallback so only changed rows are rebound. The holder writes that text into one text
 * view and uses the same view as the tap target. It passes the bound item to the single
 * constructor callback through setSafeOnClickListener.
 */
package com.torbezo.mars.l13_juso.adapter

import address.AddressDiffCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.l13_juso.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.AdapterJusoListBinding
import logging.ErrorLogger
import mars.nomad.com.l11_juso.dataModel.SearchAddressData

class AdapterJusoList(private val mClickedPostItem: (SearchAddressData) -> Unit) :
    ListAdapter<SearchAddressData, AdapterJusoList.AdapterJusoLitViewHolder>(AddressDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterJusoLitViewHolder {
        val binding =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_juso_list, parent, false)
        return AdapterJusoLitViewHolder(AdapterJusoListBinding.bind(binding))
    }

    override fun onBindViewHolder(holder: AdapterJusoLitViewHolder, position: Int) {
        try {
            val item = getItem(position)
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.javaClass
        }
    }

    inner class AdapterJusoLitViewHolder(private val binding: AdapterJusoListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SearchAddressData) {
            binding.apply {
                try {
                    // The listener is replaced on each bind, so after recycling a tap reports the
                    // item currently shown.
                    textViewPostAddress.text = item.rodeAddress
                    textViewPostAddress.setSafeOnClickListener {
                        mClickedPostItem(item)

                    }

                } catch (e: Exception) {
                    ErrorLogger.javaClass
                }
            }
        }
    }
}
