/*
 * View binding for the review-writing layout, whose root is a FrameLayoutSwipeDismiss. Every other
 * field is found by id on that root while the binding is built, so a missing id fails at
 * construction. inflate inflates without attaching, optionally adds the view to the parent, and
 * then delegates to bind, which only casts the root.
 */
package com.torbezo.dowhatuser_roomservice.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_write_detail_review: writing a review: the item, stars, text, an optional photo and the send button. */
class FragmentWriteDetailReviewBinding(val rootView: FrameLayoutSwipeDismiss) : ViewBinding {
    /**
     * A getter alias of rootView, so both names refer to the same view and no lookup is made.
     */
    val frameLayoutRoot: FrameLayoutSwipeDismiss get() = rootView
    val frameLayoutTopBar: FrameLayout = rootView.findViewById(R.id.frameLayoutTopBar)
    val textViewCategoryName: TextView = rootView.findViewById(R.id.textViewCategoryName)
    val textViewItemName: TextView = rootView.findViewById(R.id.textViewItemName)
    val textViewCount: TextView = rootView.findViewById(R.id.textViewCount)
    val textViewPurchaseTime: TextView = rootView.findViewById(R.id.textViewPurchaseTime)
    val rtbProductRating: RatingBar = rootView.findViewById(R.id.rtbProductRating)
    val editTextReviewMessage: EditText = rootView.findViewById(R.id.editTextReviewMessage)
    val textViewSelectImage: TextView = rootView.findViewById(R.id.textViewSelectImage)
    val linearLayoutReviewImage: LinearLayout = rootView.findViewById(R.id.linearLayoutReviewImage)
    val imageViewReviewImage: ImageView = rootView.findViewById(R.id.imageViewReviewImage)
    val textViewDeleteImage: TextView = rootView.findViewById(R.id.textViewDeleteImage)
    val cardViewWriteReview: CardView = rootView.findViewById(R.id.cardViewWriteReview)

    /**
     * Returns the swipe-dismiss root that all fields were found in.
     */
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWriteDetailReviewBinding {
            // With attachToRoot false the call returns the layout's own root, which bind casts.
            val view = inflater.inflate(R.layout.fragment_write_detail_review, parent, false)
            // A null parent leaves the view unattached even when attachToParent is true.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Throws ClassCastException when the given view is not a FrameLayoutSwipeDismiss.
         */
        @JvmStatic
        fun bind(view: View): FragmentWriteDetailReviewBinding = FragmentWriteDetailReviewBinding(view as FrameLayoutSwipeDismiss)
    }
}
