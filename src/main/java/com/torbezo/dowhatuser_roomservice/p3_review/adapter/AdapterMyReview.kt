/*
 * Lists the user's own room service reviews, one row per RoomServiceReview, with category, item
 * name, date, text, rating and a photo indicator. ListAdapter compares lists with
 * MyReviewDiffCallback. onBindViewHolder hands the item at a position to the holder's bind. The
 * row's only action, the delete text, passes its review to onClickDelete, which does nothing by
 * default.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import databinding.MyReviewBinding
import diff.MyReviewDiffCallback
import logging.ErrorLogger
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReview

class AdapterMyReview(
    val onClickDelete: (RoomServiceReview) -> Unit = {},
) : ListAdapter<RoomServiceReview, AdapterMyReview.AdapterMyReviewViewHolder>(MyReviewDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterMyReviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_my_review, parent, false)
        return AdapterMyReviewViewHolder(MyReviewBinding.bind(view))
    }

    override fun onBindViewHolder(holder: AdapterMyReviewViewHolder, position: Int) {
        try {
            val item = getItem(position)
            holder.bind(item)
        } catch (e : Exception) {
            ErrorLogger.instance.insert(e)
        }
    }
    inner class AdapterMyReviewViewHolder(val binding: MyReviewBinding): RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: RoomServiceReview) {
            try {
                binding.textViewCategoryName.text = item.category_name
                // The " > " suffix is part of the text itself, so a name "Pasta" is shown as
                // "Pasta > ".
                binding.textViewItemName.text = "${item.roomservice_name} > "
                binding.textViewDate.text = item.reg_date
                binding.textViewReview.text = item.message

                binding.textViewRating.text = item.star_rating.toString()
                // The image view is shown only when has_photo equals exactly 1; any other value,
                // such as 0 or 2, hides it.
                binding.imageViewReviewImage.setViewVisibleOrHidden(item.has_photo == 1)

                setSafeOnClickListener(binding.textViewDelete) {
                    onClickDelete(item)
                }
            } catch (e : Exception) {
                // As in onBindViewHolder, a failure while filling the row is logged with
                // ErrorLogger and not rethrown, so fields set before the error keep their new
                // values.
                ErrorLogger.instance.insert(e)
            }
        }
    }
}
