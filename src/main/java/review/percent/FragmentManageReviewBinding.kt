/*
 * Binding for the review management screen. inflate and bind both wrap a root that must be a
 * FrameLayoutSwipeDismiss. The constructor then finds the container, top bar, close button, both
 * tab cards with their labels, and the ViewPager2, once each.
 */
package review.percent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.dowhatuser_roomservice.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_manage_review: the guest's reviews: a tab for what can be reviewed and one for the reviews written. */
class FragmentManageReviewBinding(val rootView: FrameLayoutSwipeDismiss) : ViewBinding {
    /**
     * A getter that returns rootView, so swipeDismiss and getRoot always give the same object.
     */
    val swipeDismiss: FrameLayoutSwipeDismiss get() = rootView
    val frameLayoutContainer: FrameLayout = rootView.findViewById(R.id.frameLayoutContainer)
    val frameLayoutTopBar: FrameLayout = rootView.findViewById(R.id.frameLayoutTopBar)
    val imageButtonClose: ImageButton = rootView.findViewById(R.id.imageButtonClose)
    val cardViewCanReview: CardView = rootView.findViewById(R.id.cardViewCanReview)
    val textViewWriteReview: TextView = rootView.findViewById(R.id.textViewWriteReview)
    val cardViewMyReview: CardView = rootView.findViewById(R.id.cardViewMyReview)
    val textViewMyReview: TextView = rootView.findViewById(R.id.textViewMyReview)
    /**
     * The binding sets no adapter on this pager; the caller must attach one before any page
     * appears.
     */
    val viewPagerOrderHistory: ViewPager2 = rootView.findViewById(R.id.viewPagerOrderHistory)

    override fun getRoot(): FrameLayoutSwipeDismiss = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentManageReviewBinding {
            val view = inflater.inflate(R.layout.fragment_manage_review, parent, false)
            if (attachToParent) parent?.addView(view)
            // inflate and bind share one path, so a screen made either way gets the same lookups.
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentManageReviewBinding = FragmentManageReviewBinding(view as FrameLayoutSwipeDismiss)
    }
}
