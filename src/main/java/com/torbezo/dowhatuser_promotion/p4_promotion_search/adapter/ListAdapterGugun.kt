/*
 * Shows one list that mixes district rows and hotel rows, both built from GugunHotelWrapper items.
 * Each wrapper's type picks the row layout in getItemViewType and onCreateViewHolder.
 * onBindViewHolder then hands the wrapper to the matching holder, which reads only its own field:
 * gugun for district rows, hotel for hotel rows. Taps on either row go to the two constructor
 * callbacks. Errors while binding or handling a tap are passed to ErrorLogger instead of being
 * rethrown.
 */
package com.torbezo.dowhatuser_promotion.p4_promotion_search.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import bd.AdapterGugunBinding
import bd.AdapterPrSearchHotelBinding
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.dowhatuser_promotion_core.datamodel.address.GugunHotelWrapper
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionGugun
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setTypefaceFromResource
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import promotion.diff.GugunHotelDiffCallback
import logging.ErrorLogger
import text.validation.CouponFormatter
import androidx.core.content.ContextCompat

/**
 * Both callbacks default to doing nothing, so a caller can omit either one and taps on that row
 * kind are simply ignored.
 */
class ListAdapterGugun(
    val onClickGugun: (PromotionGugun) -> Unit = {},
    val onClickHotel: (PromotionSimpleHotel) -> Unit = {}
): ListAdapter<GugunHotelWrapper, RecyclerView.ViewHolder>(GugunHotelDiffCallback()) {

    // The row type comes from each wrapper's own type field, so onCreateViewHolder must map every such value to a
    // holder.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is a gugun row, any other type a hotel row
        return when (viewType) {
            0 -> GugunViewHolder(
                AdapterGugunBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            )

            else -> SearchHotelViewHolder(
                AdapterPrSearchHotelBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false,
                )
            )
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception from getItem or from binding is logged, which leaves that row showing
        // whatever it showed before.
        try {
            val item = getItem(position)
            // The holder's class, not the wrapper's type, decides which bind runs, and a holder of
            // any other class is left unbound.
            when (holder) {
                is GugunViewHolder -> {
                    holder.bind(item)
                }
                is SearchHotelViewHolder -> {
                    holder.bind(item)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logE(e)
        }
    }

    inner class GugunViewHolder(
        private val binding: AdapterGugunBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(data: GugunHotelWrapper) {
            try {
                // A wrapper with no gugun returns here without touching the views, so a reused row
                // keeps its earlier text, colours and listener.
                val item = data.gugun ?: return
                binding.apply {
                    textViewName.apply {
                        text = item.getTitleByLang()
                    }
                    textViewCount.apply {
                        // A null hotel_count is shown as a formatted 0 inside the parentheses.
                        text =
                            "(${CouponFormatter.formatNumber(item.hotel_count ?: 0)})"
                    }
                    // Only isOpened == 1 counts as open; every other value is treated as closed.
                    val resColor = if (item.isOpened == 1) R.color.colorPrimaryDoWhat else R.color.colorBlack
                    val color = ContextCompat.getColor(root.context, resColor)
                    textViewName.setTextColor(color)
                    textViewCount.setTextColor(color)
                    // An open district gets the primary colour, the medium font, an arrow at 0
                    // degrees and a visible underline. A closed one gets black text, the regular
                    // font, an arrow turned 180 degrees and a hidden underline.
                    val res = if (item.isOpened == 1) R.font.notosanskr_medium else R.font.noto_sans_regular
                    textViewName.setTypefaceFromResource(res)
                    imageViewArrow.rotation = if (item.isOpened == 1) 0f else 180f
                    cardViewUnderline.setViewGroupVisibility(item.isOpened == 1)
                    // The listener is replaced on every bind so that a tap reports the district
                    // currently bound to this reused view.
                    constraintLayoutRoot.setSafeOnClickListener {
                        try {
                            // An exception thrown by the caller's callback is logged here, so a
                            // failing click handler does not propagate out of the click.
                            onClickGugun.invoke(item)
                        } catch (e: Exception) {
                            ErrorLogger.logE(e)
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logE(e)
            }
        }
    }

    inner class SearchHotelViewHolder(
        private val binding: AdapterPrSearchHotelBinding,
    ): RecyclerView.ViewHolder(binding.root) {
        fun bind(data: GugunHotelWrapper) {
            try {
                // A wrapper with no hotel leaves the row's views unchanged.
                val item = data.hotel ?: return

                binding.apply {
                    textViewTitle.setText(item.hotel_name)
                    // A selectedDate other than 0 marks the hotel as chosen and shows the selected
                    // image; 0 hides it.
                    imageViewSelected.setViewVisibility(item.selectedDate != 0L)
                    frameLayoutRoot.setSafeOnClickListener {
                        try {
                            // The tapped hotel object itself is handed to the caller, which
                            // decides what selection does.
                            onClickHotel.invoke(item)
                        } catch (e: Exception) {
                            ErrorLogger.logE(e)
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logE(e)
            }
        }
    }
}
