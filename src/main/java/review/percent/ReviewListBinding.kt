/*
 * Exposes the views of fragment_review_list, found once from a FrameLayoutSwipeDismiss root. Each
 * property is a fixed reference set in the constructor, so no lookup happens later. There is no
 * inflate here: the layout must already be inflated and handed to bind. Stars, rating bars and
 * filter texts are separate fields, not collections.
 */
package review.percent

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.dowhatuser_roomservice.p3_review.layout.LayoutReviewPercentBar
import mars.nomad.com.dowhatuser_common.view.LayoutTopBar
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_review_list: one item's reviews: the average and its stars, a bar per rating, the sort and photo filters and the list. */
class ReviewListBinding(val rootView: FrameLayoutSwipeDismiss) : ViewBinding {
    /**
     * Another name for rootView, read through a getter, so it always returns the same object as
     * getRoot.
     */
    val frameLayoutRoot: FrameLayoutSwipeDismiss get() = rootView
    val frameLayoutTopBar: FrameLayout = rootView.findViewById(R.id.frameLayoutTopBar)
    val layoutTopbar: LayoutTopBar = rootView.findViewById(R.id.layoutTopbar)
    val textViewItemName: TextView = rootView.findViewById(R.id.textViewItemName)
    val textViewAvgRating: TextView = rootView.findViewById(R.id.textViewAvgRating)
    /**
     * Five separate star views for the average, numbered 1 to 5.
     */
    val imageViewStar1: ImageView = rootView.findViewById(R.id.imageViewStar1)
    val imageViewStar2: ImageView = rootView.findViewById(R.id.imageViewStar2)
    val imageViewStar3: ImageView = rootView.findViewById(R.id.imageViewStar3)
    val imageViewStar4: ImageView = rootView.findViewById(R.id.imageViewStar4)
    val imageViewStar5: ImageView = rootView.findViewById(R.id.imageViewStar5)
    val textViewTotalReview: TextView = rootView.findViewById(R.id.textViewTotalReview)
    /**
     * Five LayoutReviewPercentBar views, numbered 1 to 5 like the stars.
     */
    val layoutRating1: LayoutReviewPercentBar = rootView.findViewById(R.id.layoutRating1)
    val layoutRating2: LayoutReviewPercentBar = rootView.findViewById(R.id.layoutRating2)
    val layoutRating3: LayoutReviewPercentBar = rootView.findViewById(R.id.layoutRating3)
    val layoutRating4: LayoutReviewPercentBar = rootView.findViewById(R.id.layoutRating4)
    val layoutRating5: LayoutReviewPercentBar = rootView.findViewById(R.id.layoutRating5)
    /**
     * The three texts the screen uses for sorting and the photo filter.
     */
    val textViewLastest: TextView = rootView.findViewById(R.id.textViewLastest)
    val textViewHighRating: TextView = rootView.findViewById(R.id.textViewHighRating)
    val textViewPhotoReview: TextView = rootView.findViewById(R.id.textViewPhotoReview)
    val recyclerViewReview: RecyclerView = rootView.findViewById(R.id.recyclerViewReview)

    override fun getRoot(): FrameLayoutSwipeDismiss = rootView

    companion object {
        /**
         * Casts without a check, so a root of any other type throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ReviewListBinding = ReviewListBinding(view as FrameLayoutSwipeDismiss)
    }
}
