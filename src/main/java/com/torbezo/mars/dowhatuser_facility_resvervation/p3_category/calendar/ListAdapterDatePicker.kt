/*
 * Shows FrDate day cells in a RecyclerView through a ListAdapter, which diffs each submitted list
 * with FrDateDiffCallback. Binding sets the day number, hides cells whose mIsShow is false, colors
 * the text by clickability and selection, and shows the circle for selected visible dates. A tap
 * on a clickable date is passed to onClickItem.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.calendar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrDate
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import databinding.AdapterOutletDateRangeBinding
import nordarel.FrDateDiffCallback
import logging.ErrorLogger

/**
 * With the default empty lambda, taps on any date do nothing.
 */
class ListAdapterDatePicker(
    val onClickItem: (FrDate) -> Unit = {},
) : ListAdapter<FrDate, ListAdapterDatePicker.ListAdapterOutletDatePickerViewHolder>(
    FrDateDiffCallback()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ListAdapterOutletDatePickerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the holder's view itself.
        val view = inflater.inflate(R.layout.adapter_outlet_date_range, parent, false)
        val binding = AdapterOutletDateRangeBinding.bind(view)
        return ListAdapterOutletDatePickerViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ListAdapterOutletDatePickerViewHolder, position: Int) {
        try {
            val item = getItem(position)
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.instance
        }
    }

    inner class ListAdapterOutletDatePickerViewHolder(val binding: AdapterOutletDateRangeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FrDate) {
            try {
                val textViewDate = binding.textViewDate
                // Both names refer to binding.textViewDate, so every call in the block below acts
                // on that one view.
                val textViewDateOriginal = binding.textViewDate
                textViewDate.apply {
                    text = item.mDate.toString()
                    textViewDateOriginal.setViewVisibility(item.mIsShow)

                    // A clickable selected date gets "#ffffff" and a clickable unselected one gets
                    // "#1a1a1a". Any non-clickable date gets the eight-digit form, whose leading
                    // pair is alpha, so it draws translucent whatever its selection.
                    val color = if(item.isClickable) {
                        if(item.isSelected) "#ffffff" else "#1a1a1a"
                    } else {
                        "#660e0e0e"
                    }
                    textViewDateOriginal.setTextColor(Color.parseColor(color))
                }
                val circleView = binding.circleView
                // A date with mIsShow false never shows the circle, even when mIsSelected is true.
                circleView.setViewVisibility(item.mIsSelected && item.mIsShow)

                val dateCell = binding.frameLayoutRoot
                // The listener is replaced on every bind and captures this item, so a recycled
                // holder reports the date it was last bound to.
                dateCell.setSafeOnClickListener {
                    try {
                        // Clickability is checked on the captured item at tap time, so a
                        // non-clickable date never reaches onClickItem.
                        if(item.isClickable) {
                            onClickItem.invoke(item)
                        }
                    } catch (e : Exception) {
                        ErrorLogger.instance
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.instance
            }
        }
    }
}
