/*
 * Shows room-service reviews in a RecyclerView. ListAdapter diffs submitted lists with
 * MyReviewDiffCallback, and onCreateViewHolder inflates one ReviewListItemBinding per row.
 * onBindViewHolder passes each item to the holder's bind, which fills in the room name, message,
 * date, photo, stars and delete action. The injected UserSession decides which rows show delete,
 * and a tap hands that review to the constructor's onClickDelete, which does nothing by default.
 * Errors during binding are logged and swallowed, so one bad row does not crash the list.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.isViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import diff.MyReviewDiffCallback
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReview
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.core.KoinComponent
import org.koin.core.inject
import review.percent.ReviewListItemBinding

internal class AdapterReviewList(
    private val onClickDelete: (RoomServiceReview) -> Unit = {},
) : ListAdapter<RoomServiceReview, RecyclerView.ViewHolder>(MyReviewDiffCallback()), KoinComponent {
    private val customerInfo: UserSession by inject()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A failed cast or bind is logged instead of thrown, so the recycled row keeps whatever it
        // showed before.
        try {
            (holder as AdapterReviewListViewHolder).bind(getItem(position))
        } catch (e: Exception) {
            logging.ErrorLogger.e(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ReviewListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdapterReviewListViewHolder(binding)
    }

    inner class AdapterReviewListViewHolder(val binding: ReviewListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RoomServiceReview) {
            try {
                val roomNameString = "${item.room_building_name}${item.room_name}"
                val textViewRoomName = binding.textViewRoom
                val textViewDelete = binding.textViewDelete
                val imageView = binding.imageViewReviewImage
                val textViewReviewText = binding.textViewReviewText

                textViewRoomName.text = roomNameString
                textViewReviewText.isViewVisibleOrHidden = item.message.isNotEmpty()
                textViewReviewText.text = item.message

                // A review registered today gets a fixed label. Otherwise reg_date is parsed with
                // dateFormatDefault4 and reformatted with dateFormatDefault3, and a parse failure
                // jumps to the catch below, which skips every remaining field.
                val reviewDateString =
                    if (DateUtils.isTodayMatch(item.reg_date)) "오늘"
                    else DateUtils.dateFormatDefault3.format(DateUtils.dateFormatDefault4.parse(item.reg_date))

                binding.textViewReviewDate.text = reviewDateString

                imageView.isViewVisibleOrHidden = item.has_photo == 1

                val imageUrl = "${item.file_path}${item.file_name}"

                UserImageLoader.loadImage(imageView, imageUrl)

                // Star n is flagged visible when n <= star_rating: for a rating of 3, stars 1 to 3
                // are shown and stars 4 and 5 are hidden.
                listOf(
                    binding.imageViewStart1,
                    binding.imageViewStart2,
                    binding.imageViewStart3,
                    binding.imageViewStart4,
                    binding.imageViewStart5
                ).forEachIndexed { index, view ->
                    view.isViewVisibleOrHidden = (index + 1) <= item.star_rating
                }

                // Only the signed-in customer's own review can be deleted
                val isOurReview = customerInfo.customer?.customer_seq == item.customer_seq
                textViewDelete.isViewVisibleOrHidden = isOurReview

                // The listener is replaced on every bind, so a recycled holder always deletes the
                // item it currently shows.
                textViewDelete.setSafeOnClickListener {
                    onClickDelete(item)
                }
            } catch (e: Exception) {
                logging.ErrorLogger.e(e)
            }
        }
    }
}
