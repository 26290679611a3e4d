/*
 * Builds typed view holders for the lost-and-found screens. Each class keeps the views of one
 * layout, and its companion factory inflates that layout, optionally attaches it, then resolves
 * every child by ID through need before the holder is constructed. Construction either yields a
 * holder whose every view is present or throws, so callers never receive a partly found binding.
 * Three bindings inflate their own layout; the image-page binding only wraps a view it is handed.
 * The root is always the inflated view itself, cast to the layout's root class.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import mars.nomad.com.dowhatuser_lostfound.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_lost_found_main: the guest's stays. */
class FragmentLostFoundMainBinding(
    val frameLayoutSwipeDismiss: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val recyclerViewHotelList: RecyclerView,
    val textViewNoContents: TextView
) : ViewBinding {
    /**
     * The swipe-dismiss frame passed first is both the root and a named field, so getRoot and
     * frameLayoutSwipeDismiss return the same object.
     */
    override fun getRoot(): FrameLayoutSwipeDismiss = frameLayoutSwipeDismiss

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLostFoundMainBinding {
            // Passing the parent with attachToRoot false lets the inflater build LayoutParams from
            // the parent's type and the root's layout_ attributes without adding the view; the add
            // is done separately, and only on request.
            val v = inflater.inflate(R.layout.fragment_lost_found_main, parent, false)
            // When attachToParent is true but parent is null, the ?. call skips the add and the
            // view stays detached, with no error. The lookups below still work either way, because
            // findViewById searches the inflated view's own subtree, attached or not.
            if (attachToParent) parent?.addView(v)
            // The cast throws ClassCastException if the layout's root is not a
            // FrameLayoutSwipeDismiss, and each need throws NullPointerException for the first
            // absent ID in argument order. Because the add above runs first, a failure here leaves
            // the view already in the parent.
            return FragmentLostFoundMainBinding(v as FrameLayoutSwipeDismiss, v.need(R.id.imageButtonClose), v.need(R.id.recyclerViewHotelList),
                v.need(R.id.textViewNoContents))
        }
    }
}

/** Binding of R.layout.fragment_lost_found_item: the items found at one stay, and the report card. */
class FragmentLostFoundItemBinding(
    val swipeDismissLayout: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val recyclerViewList: RecyclerView,
    val textViewNoContents: TextView,
    val linearLayoutNoContents: LinearLayout,
    val cardViewReport: CardView
) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = swipeDismissLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLostFoundItemBinding {
            val v = inflater.inflate(R.layout.fragment_lost_found_item, parent, false)
            if (attachToParent) parent?.addView(v)
            // The lookups follow the same order as the main binding. The list, the empty-state
            // text, its wrapping layout and the report card must all exist, whichever of them the
            // screen shows.
            return FragmentLostFoundItemBinding(v as FrameLayoutSwipeDismiss, v.need(R.id.imageButtonClose), v.need(R.id.recyclerViewList),
                v.need(R.id.textViewNoContents), v.need(R.id.linearLayoutNoContents), v.need(R.id.cardViewReport))
        }
    }
}

/** Binding of R.layout.adapter_lost_found_item: one found item with its pictures and the claim buttons. */
class AdapterLostFoundItemBinding(
    val rootView: FrameLayout,
    val textViewTitle: TextView,
    val textViewRegDate: TextView,
    val textViewCategory: TextView,
    val textViewDesc: TextView,
    val cardViewDesc: CardView,
    val frameLayoutImage: FrameLayout,
    val viewPagerImage: ViewPager2,
    val imageViewPrev: ImageView,
    val imageViewNext: ImageView,
    val textViewCntIndex: TextView,
    val linearLayoutDot: LinearLayout,
    val textViewCallFront: TextView,
    val linearLayoutNotSelected: LinearLayout,
    val cardViewMine: CardView,
    val cardViewNotMine: CardView,
    val cardViewConfirmed: CardView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterLostFoundItemBinding {
            val v = inflater.inflate(R.layout.adapter_lost_found_item, parent, false)
            if (attachToParent) parent?.addView(v)
            // Sixteen lookups cover the item texts, the picture pager with its previous and next
            // arrows, counter and dots, and the claim cards. Any one missing aborts the whole row
            // binding.
            return AdapterLostFoundItemBinding(v as FrameLayout, v.need(R.id.textViewTitle), v.need(R.id.textViewRegDate),
                v.need(R.id.textViewCategory), v.need(R.id.textViewDesc), v.need(R.id.cardViewDesc), v.need(R.id.frameLayoutImage),
                v.need(R.id.viewPagerImage), v.need(R.id.imageViewPrev), v.need(R.id.imageViewNext), v.need(R.id.textViewCntIndex),
                v.need(R.id.linearLayoutDot), v.need(R.id.textViewCallFront), v.need(R.id.linearLayoutNotSelected), v.need(R.id.cardViewMine),
                v.need(R.id.cardViewNotMine), v.need(R.id.cardViewConfirmed))
        }
    }
}

/** Binding of R.layout.adapter_lost_found_item_image: one page of an item's pictures. */
class AdapterLostFoundItemImageBinding(val rootView: FrameLayout, val imageViewImage: ImageView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    /**
     * bind does not inflate. It needs a view whose root is a FrameLayout containing
     * imageViewImage, and the cast throws for any other root.
     */
    companion object {
        @JvmStatic
        fun bind(v: View) = AdapterLostFoundItemImageBinding(v as FrameLayout, v.need(R.id.imageViewImage))
    }
}

/**
 * Finds a required child by ID. T comes from the type expected where need is called, so one helper
 * serves every view class. findViewById also matches the view itself. A missing view throws
 * NullPointerException carrying the resource name from getResourceName. Being private at top
 * level, the helper is visible only in this file, which is why each bindings file declares its
 * own.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
