/*
 * Shows a list of IotRemote groups as rows. Each row shows the group's device_name, a control
 * button whose selected state follows the view model's isSwitchOn, and a horizontal list of the
 * group's items drawn by AdapterIotRemoteGroup. ListAdapter compares submitted lists with
 * IotRemoteDiffCallback. A tap on the group button or on any device in the row sends that
 * IotRemote to the same onClickItem callback.
 */
package com.torbezo.mars.dowhatuser_iot.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_iot.presentation.IotRemoteViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.AdapterIotRemoteBinding
import diff.IotRemoteDiffCallback
import logging.ErrorLogger
import mars.nomad.com.a11_iot_core.entity.IotRemote

class AdapterIotRemote(
    private val context: Context,
    private val mViewModel: IotRemoteViewModel,
    private val onClickItem: (IotRemote) -> Unit
) : ListAdapter<IotRemote, AdapterIotRemote.AdapterIotRemoteViewHolder>(IotRemoteDiffCallback()) {

    /**
     * One field shared by every row: it holds the nested adapter made by the most recent
     * setupRecyclerView call, whichever holder that was.
     */
    private var groupAdapter: AdapterIotRemoteGroup? = null

    override fun onBindViewHolder(holder: AdapterIotRemoteViewHolder, position: Int) {
        try {
            val item = getItem(position)
            // This must run before bind. setupRecyclerView puts this holder's new nested adapter
            // into groupAdapter, and bind then submits item.items to groupAdapter. If the order
            // were reversed, the items would go to the previous row's nested list, or nowhere on
            // the first bind while the field is still null.
            holder.setupRecyclerView()
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterIotRemoteViewHolder {
        val binding = AdapterIotRemoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdapterIotRemoteViewHolder(binding)
    }

    inner class AdapterIotRemoteViewHolder(
        private val binding: AdapterIotRemoteBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: IotRemote) {
            try {
                binding.run {
                    textviewIotGroupName.text = item.device_name
                    imageButtonControlGroup.isSelected = mViewModel.isSwitchOn(item)
                    groupAdapter?.submitList(item.items)
                    imageButtonControlGroup.setSafeOnClickListener {
                        onClickItem.invoke(item)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger
            }
        }

        fun setupRecyclerView() {
            try {
                // The group's devices are shown in a horizontal list
                binding.recyclerViewIotGroup.run {
                    layoutManager = LinearLayoutManager(this@AdapterIotRemote.context, LinearLayoutManager.HORIZONTAL, false)
                    // A new nested adapter is made on every bind, so a recycled row's device list
                    // starts empty until bind submits the items.
                    groupAdapter = AdapterIotRemoteGroup(mViewModel, onClickItem)
                    adapter = groupAdapter
                }
            } catch (e: Exception) {
                ErrorLogger
            }
        }
    }

}
