/*
 * Shows selectable time slots as cards, taking each card's text and colours from a FrSelectedTime.
 * Submitted lists are diffed by FrSelectedTimeDiffCallback. onBindViewHolder fetches the item and
 * calls the holder's bind, which fills the views and sets a click listener. Only slots whose
 * isClickable is true reach onClickItem, and binding errors go to ErrorLogger.bindError.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrSelectedTime
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import nordarel.FrSelectedTimeDiffCallback
import databinding.AdapterSelectTimeBinding
import app.internal.u_2
import logging.ErrorLogger

class ListAdapterSelectTime(
        val onClickItem : (FrSelectedTime) -> Unit = {  }
) : ListAdapter<FrSelectedTime, ListAdapterSelectTime.ListAdapterSelectTimeViewHolder>(FrSelectedTimeDiffCallback())
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterSelectTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_select_time, parent, false)
        val binding = AdapterSelectTimeBinding.bind(view)
        return ListAdapterSelectTimeViewHolder(binding)
    }

    inner class ListAdapterSelectTimeViewHolder(val binding : AdapterSelectTimeBinding): RecyclerView.ViewHolder(binding.root)
    {
        fun bind(selectTime: FrSelectedTime)
        {
            with(binding)
            {
                try {
                    // Position 0 passes 16 to u_2.G along with the card root, and every other
                    // position passes 4. The position is read at bind time, so a slot that moves
                    // into or out of position 0 changes only when it is bound again.
                    var param = bindingAdapterPosition == 0
                    u_2.G(if (param == true) 16 else 4, root)
                    textViewTime.text = selectTime.getTime2()
                    // getTextColor and getBackgoundColor are treated as colour resource ids and
                    // resolved against the card's context.
                    textViewTime.setTextColor(ContextCompat.getColor(root.context, selectTime.getTextColor()))
                    root.setCardBackgroundColor(ContextCompat.getColor(root.context, selectTime.getBackgoundColor()))

                    root.setSafeOnClickListener {
                        // A slot that is not clickable still gets a listener, but the listener
                        // returns before the callback.
                        if(selectTime.isClickable.not()) return@setSafeOnClickListener
                        onClickItem(selectTime)
                    }

                }
                catch(e: Exception) { ErrorLogger.bindError(e) }
            }
        }
    }

    override fun onBindViewHolder(holder: ListAdapterSelectTimeViewHolder, position: Int) {
        try {
            val selectTime = getItem(position)
            holder.bind(selectTime)
        }
        catch(e: Exception) { ErrorLogger.bindError(e) }
    }
}
