/*
 * Shows one group's devices as tiles. Each tile shows the device_name, an icon picked by device
 * kind, and a selected state from the view model's isSwitchOn, which the selector drawables use to
 * show on or off. AdapterIotRemote makes one instance for each row and submits a group's items to
 * it. A tap anywhere on a tile passes that IotRemote to the callback the parent row uses.
 */
package com.torbezo.mars.dowhatuser_iot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_iot.R
import com.torbezo.mars.dowhatuser_iot.presentation.IotRemoteViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.AdapterIotRemoteGroupBinding
import diff.IotRemoteDiffCallback
import logging.ErrorLogger
import mars.nomad.com.a11_iot_core.entity.IotRemote

class AdapterIotRemoteGroup(
    private val mViewModel: IotRemoteViewModel,
    private val onClickItem: (IotRemote) -> Unit
): ListAdapter<IotRemote, AdapterIotRemoteGroup.AdapterIotRemoteGroupViewHolder>(IotRemoteDiffCallback()) {


    override fun onBindViewHolder(holder: AdapterIotRemoteGroupViewHolder, position: Int) {
        try {
            val item = getItem(position)
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterIotRemoteGroupViewHolder {
        val binding = AdapterIotRemoteGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdapterIotRemoteGroupViewHolder(binding)
    }

    inner class AdapterIotRemoteGroupViewHolder(
        private val binding: AdapterIotRemoteGroupBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: IotRemote) {
            try {
                binding.run {
                    textViewDeviceName.text = item.device_name

                    // isTemperature is checked first, so an item for which both checks are true
                    // gets the temperature icon. If neither is true, no image is set, and a
                    // recycled tile keeps the icon of the device it showed before.
                    when {
                        item.isTemperature() -> {
                            imageviewDeviceType.setImageResource(R.drawable.selector_iot_remote_temp)
                        }

                        item.isLamp() -> {
                            imageviewDeviceType.setImageResource(R.drawable.selector_iot_remote_light)
                        }
                        else -> {}
                    }
                    imageviewDeviceType.isSelected = mViewModel.isSwitchOn(item)
                    frameLayoutRoot.setSafeOnClickListener {
                        onClickItem.invoke(item)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger
            }
        }


    }
}
