/*
 * Shows the cart's room service items in a RecyclerView list, with updates diffed by
 * RoomServiceDiffCallback. Each row is inflated from adapter_roomservice_cart, and bind fills in
 * the name, price, count and options. It also wires the minus, delete and plus controls to
 * listeners that reach mViewModel and context through this adapter. Errors while binding are
 * logged instead of thrown.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_home_root.adapter.ItemClickListener as ItemActionClickListener
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.dowhatuser_roomservice.p2_cart.presentation.RoomServiceCartViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import review.percent.AdapterRoomServiceCartBinding
import diff.RoomServiceDiffCallback
import logging.ErrorLogger
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants

/**
 * context and mViewModel are public because the click listeners read them from the adapter.
 */
internal class AdapterRoomServiceCart(
    val context : Context,
    val mViewModel : RoomServiceCartViewModel
) : ListAdapter<RoomService, AdapterRoomServiceCart.AdapterRoomServiceCartViewHolder>(RoomServiceDiffCallback())
{
    override fun onCreateViewHolder(
        parent : ViewGroup,
        viewType : Int
    ) : AdapterRoomServiceCartViewHolder
    {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.adapter_roomservice_cart, parent, false)
        val binding = AdapterRoomServiceCartBinding.bind(view)

        val viewHolder = AdapterRoomServiceCartViewHolder(
            binding = binding
        )
        return viewHolder
    }

    override fun onBindViewHolder(
        holder : AdapterRoomServiceCartViewHolder,
        position : Int
    )
    {
        // If getting or binding the item fails, the failure is logged and the row keeps whatever
        // it showed before.
        try
        {
            val currentItem = getItem(position)

            holder.bind(currentItem)
        } catch (e : Exception)
        {
            ErrorLogger.log(e)
        }
    }

    inner class AdapterRoomServiceCartViewHolder(private val binding : AdapterRoomServiceCartBinding) : RecyclerView.ViewHolder(binding.root)
    {
        fun bind(item : RoomService)
        {
            try
            {
                binding.textViewItemName.text = item.roomservice_name
                // The price unit is included unless isPriceUnitHidden returns true.
                binding.textViewPrice.text = item.getUiPrice(DoWhatUserConstants.isPriceUnitHidden().not())
                binding.textViewCount.text = item.count.toString()

                val optionList = item.getSelectedOptionList()
                binding.textViewOption.setViewVisibleOrHidden(optionList.isEmpty().not())
                binding.textViewOption.text = item.getUiOption()

                // Only the last row hides its divider: with three items, positions 0 and 1 show it
                // and position 2 does not.
                binding.viewDivider.setViewVisibleOrHidden(
                    adapterPosition < currentList.size - 1
                )

                // Listeners are rebuilt on each bind so they hold this row's current item. Minus
                // asks the view model to lower the count by one, and plus adds the item after the
                // permission check.
                binding.frameLayoutMinus.setOnClickListener(ItemClickListener(this@AdapterRoomServiceCart, item, 0))
                binding.imageViewDelete.setOnClickListener(ItemActionClickListener(this@AdapterRoomServiceCart, item, 1))
                binding.frameLayoutPlus.setOnClickListener(DeleteClickListener(this@AdapterRoomServiceCart, item))
            } catch (e : Exception)
            {
                ErrorLogger.log(e)
            }
        }
    }
}
