/*
 * Copies star rating changes made by the user into the write-review fragment's view model.
 */
package com.torbezo.dowhatuser_roomservice.p3_review

import android.widget.RatingBar

internal class RatingChangeListener(val fragment : DFragmentWriteDetailReview) : RatingBar.OnRatingBarChangeListener
{
    override fun onRatingChanged(
        ratingBar : RatingBar,
        rating : Float,
        fromUser : Boolean
    )
    {
        // Rating changes made from code are ignored, so they never overwrite starRating.
        if(fromUser)
        {
            fragment.viewModel.starRating = rating
        }
    }
}
