/*
 * Forwards star changes on a review candidate's RatingBar: a change made by the user passes the
 * item and chosen rating to onClickWriteReview and then shows the row's layoutWriteReview.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.adapter

import android.widget.RatingBar
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate

internal class CanReviewRatingListener(
    private val canReviewList: AdapterCanReviewList,
    private val item: RoomServiceReviewCandidate,
    private val viewHolder: AdapterCanReviewList.AdapterCanReviewListViewHolder
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(
        rating: RatingBar?,
        starRatingValue: Float,
        fromUser: Boolean
    ) {
        // Rating changes made in code arrive with fromUser false and are ignored.
        if (fromUser) {
            canReviewList.onClickWriteReview(item, starRatingValue)
            viewHolder.binding.layoutWriteReview.showViewGroup()
        }
    }
}
