/*
 * Binds fragment_facility_detail, the facility detail screen: an app bar over an image pager with
 * its counter, a top bar with a back image and title, the description, location and phone number,
 * a notice block, and a reserve card. inflate inflates detached, attaches on request and delegates
 * to bind, which resolves every child through need.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_facility_detail: its root and the views the code looks up. */
class FragmentFrDetailBinding(
    val rootView: FrameLayoutSwipeDismiss,
    val frameLayoutRoot: FrameLayoutSwipeDismiss,
    val appBar: AppBarLayout,
    val viewPager2: ViewPager2,
    val textViewNumber: TextView,
    val frameLayoutTopBar: FrameLayout,
    val imageViewBack: ImageView,
    val textViewTitle: TextView,
    val textViewDesc: TextView,
    val textViewLocation: TextView,
    val textViewPhoneNumber: TextView,
    val linearLayoutNotice: LinearLayout,
    val textViewNoticeDesc: TextView,
    val cardViewReserve: CardView
) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView
    /**
     * appBarLayout, titleText and backButton are getters returning appBar, textViewTitle and
     * imageViewBack. Code written against those names reads the same views without extra lookups.
     */
    val appBarLayout get() = appBar
    val titleText get() = textViewTitle
    val backButton get() = imageViewBack

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentFrDetailBinding {
            // The layout is fragment_facility_detail even though the class is named
            // FragmentFrDetailBinding, so renaming either one means keeping this reference in
            // step.
            val view = inflater.inflate(R.layout.fragment_facility_detail, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentFrDetailBinding = FragmentFrDetailBinding(
            view as FrameLayoutSwipeDismiss,
            view as FrameLayoutSwipeDismiss,
            view.need(R.id.appBar),
            view.need(R.id.viewPager2),
            view.need(R.id.textViewNumber),
            view.need(R.id.frameLayoutTopBar),
            view.need(R.id.imageViewBack),
            view.need(R.id.textViewTitle),
            view.need(R.id.textViewDesc),
            view.need(R.id.textViewLocation),
            view.need(R.id.textViewPhoneNumber),
            view.need(R.id.linearLayoutNotice),
            view.need(R.id.textViewNoticeDesc),
            view.need(R.id.cardViewReserve)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
