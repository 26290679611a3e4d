/*
 * Shows hotel search results in a RecyclerView list, highlighting the part of each hotel name that
 * matches the item's query and reporting taps through a callback. Items given to the ListAdapter
 * are compared by the diff callback, which decides which rows change. onCreateViewHolder inflates
 * a row binding, and onBindViewHolder hands the item at a position to the holder's bind. bind
 * styles the name text and attaches the click listener. Each of these steps catches exceptions and
 * hands them to ErrorLogger, so a failing row does not stop the list.
 */
package com.torbezo.dowhatuser_promotion.p6_promotion_search_with_query.adapter

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bd.AdapterHotelSimpleResultBinding
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import promotion.diff.PromotionSimpleHotelDiffCallback
import logging.ErrorLogger

/**
 * onClickItem defaults to a no-op, so rows can be tapped with no effect when no callback is
 * passed.
 */
class ListAdapterHotelSimpleResult(
    val onClickItem: (PromotionSimpleHotel) -> Unit = {}
) :
    ListAdapter<PromotionSimpleHotel, ListAdapterHotelSimpleResult.ListAdapterHotelSimpleResultViewHolder>(PromotionSimpleHotelDiffCallback()) {

    // If getItem or bind fails, the error is logged and the holder keeps whatever content it was
    // last bound to.
    override fun onBindViewHolder(holder: ListAdapterHotelSimpleResultViewHolder, position: Int) {
        try {
            val item: PromotionSimpleHotel = getItem(position)
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListAdapterHotelSimpleResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = AdapterHotelSimpleResultBinding.inflate(inflater, parent, false)
        return ListAdapterHotelSimpleResultViewHolder(binding)
    }

    // The holder is an inner class so bind can reach the adapter's onClickItem.
    inner class ListAdapterHotelSimpleResultViewHolder(val binding: AdapterHotelSimpleResultBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun setHighLightedText(
            tv: TextView,
            fullText: String,
            textToHighlight: String
        ) {
            try {
                // Only the first case-sensitive match is highlighted. An empty query matches at 0,
                // so the tags wrap nothing and the name looks plain.
                val startIndex =
                    fullText.indexOf(textToHighlight, startIndex = 0, ignoreCase = false)
                // Masking with 0xFFFFFF drops the alpha byte, so the colour fits an HTML #rrggbb
                // value; for example, 0xFF336699 becomes "#336699".
                val color: String = String.format(
                    "#%06x",
                    0xFFFFFF and ContextCompat.getColor(
                        itemView.context,
                        com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBlack
                    )
                )
                val tagStart = "<font color='$color'>"
                val tagEnd = "</font>"

                val remarkText: CharSequence = if (startIndex != -1) {
                    // Splitting the name into one-character strings lets each tag be inserted at a
                    // character index.
                    val fullTextArray = fullText.map { it.toString() }
                        .toMutableList()
                    // The closing tag goes in first because inserting the opening tag first would
                    // shift the end index. For "Grand Hotel" with the query "Hotel", startIndex is
                    // 6, </font> is added at 11 (the end), and then the opening tag is added at 6.
                    fullTextArray.add(startIndex + textToHighlight.length, tagEnd)
                    fullTextArray.add(startIndex, tagStart)
                    Html.fromHtml(
                        fullTextArray.joinToString("") { it }, Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    // When there is no match, the name is shown as plain text without HTML
                    // parsing.
                    fullText
                }
                tv.text = remarkText
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

        }

        @SuppressLint("SetTextI18n")
        fun bind(item: PromotionSimpleHotel) {
            try {
                with(binding) {
                    setHighLightedText(
                        textViewResult,
                        item.hotel_name,
                        item.query ?: ""
                    )
                    // The listener is set again on every bind, so a recycled row reports the item
                    // it currently shows.
                    frameLayoutRoot.setSafeOnClickListener {
                        try {
                            onClickItem.invoke(item)
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }
}
