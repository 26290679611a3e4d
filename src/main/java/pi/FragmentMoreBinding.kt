/*
 * View binding for the my page screen. inflate inflates R.layout.fragment_more, optionally
 * attaches it to parent, and resolves all twenty-nine child views in a single constructor call
 * through need. The logged-in and logged-out sections and every menu row are bound together up
 * front, so nothing is looked up again later. Any id missing from the layout aborts inflate with a
 * NullPointerException naming that id.
 */
package pi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import de.hdodenhof.circleimageview.CircleImageView
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.view.LayoutBottomBarMain

/** Binding of R.layout.fragment_more: my page's rows and its bottom bar. */
class FragmentMoreBinding(
    val rootView: FrameLayout,
    val layoutBottomBar: LayoutBottomBarMain,
    val frameLayoutSetting: FrameLayout,
    val layoutLoggedIn: LinearLayout,
    val imageViewProfile: CircleImageView,
    val textViewName: TextView,
    val textViewEmail: TextView,
    val textViewLoginId: TextView,
    val textViewUserName: TextView,
    val layoutLoggedOut: LinearLayout,
    val linearLayoutNonMember: LinearLayout,
    val cardViewMyTrip: CardView,
    val textViewTripCount: TextView,
    val cardViewMyCoupon: CardView,
    val textViewCouponCount: TextView,
    val linearLayoutStamp: LinearLayout,
    val layoutStamp: LinearLayout,
    val textViewStampCount: TextView,
    val linearLayoutHotelMode: LinearLayout,
    val viewModeToggle: View,
    val textViewMode: TextView,
    val linearLayoutDarkMode: LinearLayout,
    val linearLayoutLangAndCurrency: LinearLayout,
    val linearLayoutNotice: LinearLayout,
    val linearLayoutQnA: LinearLayout,
    val linearLayoutLostAndFound: LinearLayout,
    val linearLayoutParking: LinearLayout,
    val linearLayoutRoomServiceReview: LinearLayout,
    val linearLayoutReviewApp: LinearLayout,
    val linearLayoutDebugCheckout: LinearLayout
) : ViewBinding {
    /**
     * Narrows the return type to FrameLayout, so callers need no cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMoreBinding {
            // parent only supplies layout params here; passing false keeps the inflated root as
            // the value wrapped below.
            val v = inflater.inflate(R.layout.fragment_more, parent, false)
            // With a null parent the attach flag has no effect.
            if (attachToParent) parent?.addView(v)
            // v as FrameLayout throws ClassCastException if the layout's root is another type.
            // Each need call takes its type from the matching parameter, so the ids must stay in
            // constructor order. Many parameters share a type, so swapping two TextView ids would
            // still compile.
            return FragmentMoreBinding(v as FrameLayout, v.need(R.id.layoutBottomBar), v.need(R.id.frameLayoutSetting),
                v.need(R.id.layoutLoggedIn), v.need(R.id.imageViewProfile), v.need(R.id.textViewName), v.need(R.id.textViewEmail),
                v.need(R.id.textViewLoginId), v.need(R.id.textViewUserName), v.need(R.id.layoutLoggedOut), v.need(R.id.linearLayoutNonMember),
                v.need(R.id.cardViewMyTrip), v.need(R.id.textViewTripCount), v.need(R.id.cardViewMyCoupon), v.need(R.id.textViewCouponCount),
                v.need(R.id.linearLayoutStamp), v.need(R.id.layoutStamp), v.need(R.id.textViewStampCount), v.need(R.id.linearLayoutHotelMode),
                v.need(R.id.viewModeToggle), v.need(R.id.textViewMode), v.need(R.id.linearLayoutDarkMode), v.need(R.id.linearLayoutLangAndCurrency),
                v.need(R.id.linearLayoutNotice), v.need(R.id.linearLayoutQnA), v.need(R.id.linearLayoutLostAndFound), v.need(R.id.linearLayoutParking),
                v.need(R.id.linearLayoutRoomServiceReview), v.need(R.id.linearLayoutReviewApp), v.need(R.id.linearLayoutDebugCheckout))
        }
    }
}

/**
 * This copy is private to this file and separate from the one in the checkout bindings. A missing
 * id throws NullPointerException with the full resource name.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
