/*
 * Holds two view bindings of the restaurant module: the detail dialog and the menu detail dialog.
 * The detail binding inflates its own layout, and the menu binding wraps a view the caller
 * inflated. Both check the root's type with a cast and resolve children through the file-private
 * need, so a binding is never built with a missing view.
 */
package xi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import mars.nomad.com.dowhatuser_restaurant.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_restaurant_detail: the restaurant dialog's views that DFragmentRestaurantDetail and the guide's AppBarOffsetListener use. */
class FragmentRestaurantDetailBinding(
    val rootView: FrameLayoutSwipeDismiss,
    val frameLayoutContainer: FrameLayout,
    val appBar: AppBarLayout,
    val toolBar: Toolbar,
    val imageViewClose: ImageView,
    val viewPagerRestaurant: ViewPager2,
    val linearLayoutDotContainer: LinearLayout,
    val textViewRestaurantName: TextView,
    val textViewRestaurantAddress: TextView,
    val textViewResNumber: TextView,
    val imageViewCall: ImageView,
    val imageViewClipboard: ImageView,
    val imageViewLoc: ImageView,
    val linearLayoutFavorite: LinearLayout,
    val cardViewDownloadCoupon: CardView,
    val textViewResMenuMore: TextView,
    val recyclerViewMenu: RecyclerView,
    val backButton: ImageView,
    val shareButton: ImageView,
    val heartButton: ImageView
) : ViewBinding {
    /**
     * The covariant return type lets callers use the swipe-dismiss root without casting.
     */
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRestaurantDetailBinding {
            // Inflated with attachToRoot false, so the parent only supplies layout params. A root
            // of any other type throws ClassCastException here, before any lookup.
            val v = inflater.inflate(R.layout.fragment_restaurant_detail, parent, false) as FrameLayoutSwipeDismiss
            // The view is added before the lookups run, and only when a parent exists.
            if (attachToParent) parent?.addView(v)
            // The arguments follow the constructor's order. need takes its type from the
            // parameter, so two swapped ids of different view types compile but throw
            // ClassCastException at runtime.
            return FragmentRestaurantDetailBinding(v, v.need(R.id.frameLayoutContainer), v.need(R.id.appBar), v.need(R.id.toolBar), v.need(R.id.imageViewClose),
                v.need(R.id.viewPagerRestaurant), v.need(R.id.linearLayoutDotContainer), v.need(R.id.textViewRestaurantName), v.need(R.id.textViewRestaurantAddress),
                v.need(R.id.textViewResNumber), v.need(R.id.imageViewCall), v.need(R.id.imageViewClipboard), v.need(R.id.imageViewLoc), v.need(R.id.linearLayoutFavorite),
                v.need(R.id.cardViewDownloadCoupon), v.need(R.id.textViewResMenuMore), v.need(R.id.recyclerViewMenu),
                v.need(R.id.backButton), v.need(R.id.shareButton), v.need(R.id.heartButton))
        }
    }
}

/** Binding of R.layout.dialog_menu_detail: one menu's picture, name, text and price. */
class DialogMenuDetailBinding(
    val rootView: LinearLayout,
    val imageViewMenuImage: ImageView,
    val textViewMenuName: TextView,
    val textViewMenuIntro: TextView,
    val textViewMenuPrice: TextView,
    val textViewGoMenu: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast requires the given view to be the layout's LinearLayout root, and each image
         * and text must exist or construction throws.
         */
        @JvmStatic
        fun bind(v: View) = DialogMenuDetailBinding(v as LinearLayout, v.need(R.id.imageViewMenuImage), v.need(R.id.textViewMenuName),
            v.need(R.id.textViewMenuIntro), v.need(R.id.textViewMenuPrice), v.need(R.id.textViewGoMenu))
    }
}

/**
 * findViewById searches this view and its descendants. A null result becomes a
 * NullPointerException naming the id's resource; getResourceName itself throws
 * Resources.NotFoundException for an id that no resource has.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
