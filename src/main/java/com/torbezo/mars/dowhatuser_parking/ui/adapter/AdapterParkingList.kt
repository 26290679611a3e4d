/*
 * Shows parking items in a RecyclerView, each as either an add card or a car info panel, chosen by
 * the item's type string. Items arrive through the lists submitted to ListAdapter and are diffed
 * with ParkingDiffCallback. A tap on the add card calls the callback given to the constructor.
 */
package com.torbezo.mars.dowhatuser_parking.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_parking.data.entity.ParkingTempDataModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import databinding.AdapterParkingListBinding
import parking.diff.ParkingDiffCallback
import logging.ErrorLogger

class AdapterParkingList(private val onClickAdd: (Unit) -> Unit) :
    ListAdapter<ParkingTempDataModel, RecyclerView.ViewHolder>(ParkingDiffCallback()) {
    inner class AdapterParkingListViewHolder(private val binding: AdapterParkingListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: ParkingTempDataModel) {
            try {
                binding.run {
                    // Each flag is true only on an exact type match, so an item whose type is
                    // neither "ADD" nor "INFO" passes false to both frames.
                    frameLayoutAdd.setViewGroupVisibleOrHidden(model.type == "ADD")
                    frameLayoutCarInfo.setViewGroupVisibleOrHidden(model.type == "INFO")
                    cardViewAdd.setSafeOnClickListener{
                        onClickAdd.invoke(Unit)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.writeLog(e)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterParkingListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdapterParkingListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only AdapterParkingListViewHolder,
        // whatever the viewType is.
        holder as AdapterParkingListViewHolder
        try {
            // Errors from getItem or bind are logged and not rethrown.
            holder.bind(getItem(position))
        } catch (e: Exception) {
            ErrorLogger.writeLog(e)
        }
    }
}
