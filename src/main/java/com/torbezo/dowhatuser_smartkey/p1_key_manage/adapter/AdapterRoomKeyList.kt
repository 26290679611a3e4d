/*
 * Shows a list of DbSmartKey items in a RecyclerView, with each row styled as a master or a slave
 * key, and passes a tapped slave label to the cancel callback given to the constructor.
 * ListAdapter uses DbSmartKeyDiffCallback to decide which rows change when a new list is
 * submitted. onCreateViewHolder inflates one binding per row, and onBindViewHolder passes the
 * current item to bind.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.AdapterRoomKeyListBinding
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import diff.DbSmartKeyDiffCallback
import logging.ErrorLogger
import mars.nomad.com.a11_iot_core.entity.DbSmartKey

class AdapterRoomKeyList (val onCancelKeySlave: (DbSmartKey) -> Unit) : ListAdapter<DbSmartKey, AdapterRoomKeyList.AdapterRoomKeyListViewHolder>(
    DbSmartKeyDiffCallback()
) {
    inner class AdapterRoomKeyListViewHolder(val binding: AdapterRoomKeyListBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: DbSmartKey) {
            ErrorLogger.printError(javaClass.name) {
                // The slave and master views are set as opposite pairs from the same isMaster()
                // value on every bind, so a recycled row does not keep the other kind's
                // visibility.
                binding.textViewKeySlave.setViewVisibility(item.isMaster().not())
                binding.cardViewSlave.setViewGroupVisibility(item.isMaster().not())

                binding.textViewKeyMaster.setViewVisibility(item.isMaster())
                binding.cardViewKeyMaster.setViewGroupVisibility(item.isMaster())

                binding.textviewDeviceName.text = item.device_title
                binding.textViewDeviceKey.text = item.unique_key

                // The listener is set again on every bind, so it captures this row's current item
                // and not one from an earlier use of the holder.
                binding.textViewKeySlave.setSafeOnClickListener {
                    onCancelKeySlave.invoke(item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: AdapterRoomKeyListViewHolder, position: Int) {
        ErrorLogger.printError(javaClass.name) {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterRoomKeyListViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: AdapterRoomKeyListBinding = AdapterRoomKeyListBinding.inflate(inflater, parent, false)

        return AdapterRoomKeyListViewHolder(binding)
    }
}
