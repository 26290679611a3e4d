/*
 * Binds the menu top bar layout, whose root is a LinearLayout. inflate inflates it detached from
 * the parent, checks that eleven IDs exist in a fixed order, and throws a NullPointerException
 * naming the first missing one. Eight of the found views become constructor properties along with
 * the root. The logo image, the function button row and the divider are checked but not kept.
 * Nothing is set on the RecyclerView here, so its adapter and layout manager are left to whoever
 * uses the binding.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/**
 * Every property references a view inside rootView and is renamed from its layout ID, for example
 * imageViewBg becomes backgroundImage and recyclerViewMenuSet becomes menuSetRecycler.
 */
class MenuTopBarBinding(
    val rootView: LinearLayout,
    val orderHistoryFrame: FrameLayout,
    val backgroundImage: ImageView,
    val closeImage: ImageView,
    val homeImage: ImageView,
    val menuImage: ImageView,
    val menuSetRecycler: RecyclerView,
    val countText: TextView,
    val titleText: TextView
) : ViewBinding {
    /**
     * Narrows the root type to LinearLayout, so callers need no cast to use LinearLayout members.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Lets Java callers invoke MenuTopBarBinding.inflate without naming Companion.
         */
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): MenuTopBarBinding {
            // With attachToRoot false, the inflated tree is not added to viewGroup, and the caller
            // must add getRoot where it belongs.
            val view = layoutInflater.inflate(R.layout.layout_menu_top_bar, viewGroup, false)
            val frameLayoutOrderHistory = view.findViewById<FrameLayout>(R.id.frameLayoutOrderHistory)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameLayoutOrderHistory))
            val imageViewBg = view.findViewById<ImageView>(R.id.imageViewBg)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewBg))
            val imageViewClose = view.findViewById<ImageView>(R.id.imageViewClose)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewClose))
            val imageViewHome = view.findViewById<ImageView>(R.id.imageViewHome)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewHome))
            // Required by the layout but not exposed by the binding
            view.findViewById<ImageView>(R.id.imageViewLogo)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewLogo))
            val imageViewMenu = view.findViewById<ImageView>(R.id.imageViewMenu)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewMenu))
            // The cast sits between lookups. If the six earlier IDs are all present but the root
            // is not a LinearLayout, ClassCastException is thrown before the remaining IDs are
            // checked.
            val rootLayout = view as LinearLayout
            // This is an existence check only, and its result is discarded. A layout without
            // linearLayoutFunctionButton still aborts inflation with a NullPointerException.
            view.findViewById<LinearLayout>(R.id.linearLayoutFunctionButton)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.linearLayoutFunctionButton))
            // The view is only fetched here; no adapter or layout manager is attached to it.
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewMenuSet)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerViewMenuSet))
            val textViewCount = view.findViewById<TextView>(R.id.textViewCount)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewCount))
            val textViewTitle = view.findViewById<TextView>(R.id.textViewTitle)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewTitle))
            // The lookup uses the bare View type, so any kind of view under viewDivider passes.
            // Like the function row, it is checked but not stored.
            view.findViewById<View>(R.id.viewDivider)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewDivider))
            // Reuses rootLayout from the earlier cast, so the root is cast only once.
            return MenuTopBarBinding(
                rootView = rootLayout,
                orderHistoryFrame = frameLayoutOrderHistory,
                backgroundImage = imageViewBg,
                closeImage = imageViewClose,
                homeImage = imageViewHome,
                menuImage = imageViewMenu,
                menuSetRecycler = recyclerView,
                countText = textViewCount,
                titleText = textViewTitle
            )
        }
    }
}
