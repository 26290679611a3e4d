/*
 * Lists popular promotions in a RecyclerView, with a ListAdapter diffing items through
 * PromotionItemDiffCallback. There is one holder type: onCreateViewHolder inflates
 * AdapterPromotionPopularBinding and sizes its root frame from imageWidth and imageHeight, and
 * onBindViewHolder fills that holder from the item at the position. Taps on the heart and on the
 * whole card are forwarded to the two callbacks given to the constructor, each receiving the item
 * that was bound.
 */
package com.torbezo.dowhatuser_promotion.p0_main.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import databinding.AdapterPromotionPopularBinding

import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import promotion.diff.PromotionItemDiffCallback

import app.internal.ScreenUtils
import app.internal.u_2

import mars.nomad.com.dowhatuser_common.image.UserImageLoader

class ListAdapterPopularPromotion(
    val onClickHeart: (data: PromotionItem) -> Unit,
    val onClickItem: (data: PromotionItem) -> Unit
) : ListAdapter<PromotionItem, RecyclerView.ViewHolder>(
    PromotionItemDiffCallback()
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        val bd = holder as AdapterPromotionMainTopViewHolder
        try {
            getItem(position).let {
                bd.bind(it)
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val bd = AdapterPromotionPopularBinding.inflate(
            inflater,
            parent,
            false
        )
        try {
            // Every holder gets the same computed size, passed to ScreenUtils.setViewSize for the
            // root frame; a failure leaves the layout's own size.
            ScreenUtils.setViewSize(imageWidth, imageHeight, bd.frameLayoutRoot)
        } catch (e: Exception) {
        }
        return AdapterPromotionMainTopViewHolder(bd)
    }

    /**
     * The width is 52% of u_2.u, truncated, and the height is 1.35 times that; for example, 1000
     * gives a width of 520 and a height of 702.
     */
    val imageWidth = (u_2.u * 0.52).toInt()
    val imageHeight = (imageWidth * 1.35).toInt()

    private inner class AdapterPromotionMainTopViewHolder(private val binding: AdapterPromotionPopularBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            data: PromotionItem
        ) {
            val imageViewBack = binding.imageViewBack
            val imageViewHeart = binding.imageViewHeart
            val textViewEventType = binding.textViewEventType

            try {
                UserImageLoader.loadDownloadImageWithoutCompanyHotel(imageViewBack, data.thumb_file_path)
                binding.textViewHotelName.text = data.hotel_name
                binding.textViewEventTitle.text = data.pr_title
                binding.textViewEventSubTitle.text = data.pr_sub_title

                textViewEventType.text = data.getEventTypeUiString()
                // Color.parseColor throws on a string it cannot parse, and the outer catch then
                // skips everything below, including the background, the heart state and both click
                // listeners.
                textViewEventType.setTextColor(Color.parseColor(data.getEventTypeUiColorParseString()))

                textViewEventType.setBackgroundResource(
                    if (data.isPromotionType()) {
                        R.drawable.main_best_type_promotion
                    } else {
                        R.drawable.main_best_type_package
                    }
                )
                // The heart shows as selected when either is_like or is_wish equals 1.
                imageViewHeart.isSelected = (data.is_like == 1) || data.is_wish == 1

                // Listeners are set again on every bind, so a recycled holder reports the item it
                // currently shows.
                imageViewHeart.setSafeOnClickListener {
                    try {
                        onClickHeart.invoke(data)
                    } catch (e: Exception) {
                    }
                }

                binding.frameLayoutRoot.setSafeOnClickListener {
                    try {
                        onClickItem.invoke(data)
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
