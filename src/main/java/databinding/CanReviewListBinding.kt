/*
 * Holds the views of one reviewable-item row so an adapter can fill in its texts, picture and
 * rating and hook up the write button. The constructor looks every child up from the LinearLayout
 * root, so bind is only a cast and inflate is inflation plus an optional addView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.adapter_can_review_list: one item the guest can review: name, count, date, picture, stars and the write button. */
class CanReviewListBinding(val rootView: LinearLayout) : ViewBinding {
    /**
     * These lookups run once, in declaration order, when the binding is built, so later reads of
     * the fields cost no tree search.
     */
    val textViewItemName: TextView = rootView.findViewById(R.id.textViewItemName)
    val textViewCount: TextView = rootView.findViewById(R.id.textViewCount)
    val textViewPurchaseTime: TextView = rootView.findViewById(R.id.textViewPurchaseTime)
    val imagViewItemImage: ImageView = rootView.findViewById(R.id.imagViewItemImage)
    val rtbProductRating: RatingBar = rootView.findViewById(R.id.rtbProductRating)
    val layoutWriteReview: LinearLayout = rootView.findViewById(R.id.layoutWriteReview)
    val cardViewDetailReview: CardView = rootView.findViewById(R.id.cardViewDetailReview)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CanReviewListBinding {
            val view = inflater.inflate(R.layout.adapter_can_review_list, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): CanReviewListBinding = CanReviewListBinding(view as LinearLayout)
    }
}
