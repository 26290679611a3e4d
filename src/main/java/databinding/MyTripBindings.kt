/*
 * Binds the saved-trip screens: the list of hotels, one hotel's saved places and a hotel row. Each
 * factory inflates its layout detached, casts the root at once, optionally adds it to the parent,
 * then resolves children by ID through need and passes them to the constructor. A failed cast or
 * lookup throws, so callers never receive a binding with absent views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_my_trip_main: the hotels with saved places. */
class FragmentMyTripMainBinding(
    val frameLayoutSwipeDismiss: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val recyclerViewMyTrip: RecyclerView,
    val textViewNoContents: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = frameLayoutSwipeDismiss

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyTripMainBinding {
            // Casting right after inflation fails with ClassCastException before anything is
            // added. A lookup failure below, by contrast, happens after the add.
            val view = inflater.inflate(R.layout.fragment_my_trip_main, parent, false) as FrameLayoutSwipeDismiss
            // A null parent skips the add silently, even when attachToParent is true.
            if (attachToParent) parent?.addView(view)
            // Children resolve left to right; the first missing ID throws NullPointerException
            // naming it.
            return FragmentMyTripMainBinding(view, view.need(R.id.imageButtonClose), view.need(R.id.recyclerViewMyTrip), view.need(R.id.textViewNoContents))
        }
    }
}

/** Binding of R.layout.fragment_my_trip_detail: the saved places of one hotel. */
class FragmentMyTripDetailBinding(
    val frameLayoutSwipeDismiss: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val textViewTitle: TextView,
    val recyclerViewMyTrip: RecyclerView,
    val textViewNoContents: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = frameLayoutSwipeDismiss

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyTripDetailBinding {
            val view = inflater.inflate(R.layout.fragment_my_trip_detail, parent, false) as FrameLayoutSwipeDismiss
            if (attachToParent) parent?.addView(view)
            // The detail screen adds textViewTitle to the main screen's set, so this layout must
            // contain all four children.
            return FragmentMyTripDetailBinding(view, view.need(R.id.imageButtonClose), view.need(R.id.textViewTitle),
                view.need(R.id.recyclerViewMyTrip), view.need(R.id.textViewNoContents))
        }
    }
}

/** Binding of R.layout.adapter_my_trip_main: one hotel row. */
class AdapterMyTripMainBinding(
    val frameLayoutRoot: FrameLayout,
    val imageViewLogo: ImageView,
    val textViewHotelName: TextView,
    val textViewCount: TextView,
    val textViewInfo: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = frameLayoutRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterMyTripMainBinding {
            // A hotel row's root must be a plain FrameLayout rather than the swipe-dismiss frame
            // the two screens use.
            val view = inflater.inflate(R.layout.adapter_my_trip_main, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(view)
            return AdapterMyTripMainBinding(view, view.need(R.id.imageViewLogo), view.need(R.id.textViewHotelName),
                view.need(R.id.textViewCount), view.need(R.id.textViewInfo))
        }
    }
}

/**
 * This helper is private to this file, so it does not clash with the same-named helpers elsewhere
 * in the package.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
