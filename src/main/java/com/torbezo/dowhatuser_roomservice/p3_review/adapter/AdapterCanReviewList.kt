/*
 * Shows the room service items that can still be reviewed, one row per RoomServiceReviewCandidate,
 * with name, count, purchase time, image, a detail card and a star rating bar. ListAdapter
 * compares submitted lists with BleConnection. onCreateViewHolder inflates
 * adapter_can_review_list, and onBindViewHolder passes the item at a position to the holder's
 * bind. Both constructor callbacks default to no-ops. The card click calls onClickDetailReview,
 * and the rating bar gets a CanReviewRatingListener built from this adapter, the item and the
 * holder.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.CanReviewListBinding
import diff.BleConnection
import logging.ErrorLogger
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate
import mars.nomad.com.dowhatuser_common.image.UserImageLoader

class AdapterCanReviewList(val onClickWriteReview: (RoomServiceReviewCandidate, Float) -> Unit = { _, _ -> },
                           val onClickDetailReview: (RoomServiceReviewCandidate) -> Unit = {}) :
    ListAdapter<RoomServiceReviewCandidate, AdapterCanReviewList.AdapterCanReviewListViewHolder>(BleConnection()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterCanReviewListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_can_review_list, parent, false)
        return AdapterCanReviewListViewHolder(CanReviewListBinding.bind(view))
    }
    override fun onBindViewHolder(holder: AdapterCanReviewListViewHolder, position: Int) {
        try {
            val item = getItem(position)
            holder.bind(item)
        } catch (e : Exception) {
            ErrorLogger.instance.insert(e)
        }
    }

    inner class AdapterCanReviewListViewHolder(val binding: CanReviewListBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item : RoomServiceReviewCandidate) {
            try {

                binding.textViewItemName.text = item.roomservice_name
                binding.textViewCount.text = "${LanguageUtils.getLocalizedText("roomservice_review_28", null)} : ${item.roomServiceItemCount}"
                binding.textViewPurchaseTime.text = "${LanguageUtils.getLocalizedText("roomservice_review_27", null)} : ${item.reg_date}"

                UserImageLoader.loadImage(binding.imagViewItemImage, item.file_path)

                setSafeOnClickListener(binding.cardViewDetailReview) {
                    onClickDetailReview(item)
                }

                // The old listener is removed before the rating is reset to 0, because RatingBar
                // reports programmatic changes to its listener as well. Otherwise a recycled
                // holder would report the reset to the listener of its previous item. The listener
                // for this item is attached only after the reset and after the write-review layout
                // is hidden.
                binding.rtbProductRating.onRatingBarChangeListener = null
                binding.rtbProductRating.rating = 0f
                binding.layoutWriteReview.hideViewGroup()
                binding.rtbProductRating.onRatingBarChangeListener = CanReviewRatingListener(this@AdapterCanReviewList, item, this)
            } catch (e : Exception) {
                ErrorLogger.instance.insert(e)
            }
        }
    }
}
