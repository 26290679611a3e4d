/*
 * Builds the bindings for the guide's two list rows. Each inflate inflates detached, attaches
 * afterwards if asked, and then looks up the row's views by id, failing with the missing id's
 * name. Neither class can bind a view that already exists.
 */
package mars.nomad.com.dowhatuser_manual.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_manual.R

/** Binding of R.layout.adapter_manual_category: one category row. */
class AdapterManualCategoryBinding(
    val frameLayoutRoot: FrameLayout,
    val imageViewIcon: ImageView,
    val textViewName: TextView,
    val viewLiner: View
) : ViewBinding {
    /**
     * The category row's root is its FrameLayout, so the inflated view must be one, or the cast in
     * inflate throws.
     */
    override fun getRoot(): View = frameLayoutRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.adapter_manual_category, parent, false).let {
                if (attachToParent) parent?.addView(it)
                AdapterManualCategoryBinding(it as FrameLayout, it.need(R.id.imageViewIcon), it.need(R.id.textViewName), it.need(R.id.viewLiner))
            }
    }
}

/** Binding of R.layout.adapter_manual_item: one guide item's card. */
class AdapterManualItemBinding(
    val rootView: View,
    val cardViewRoot: CardView,
    val imageViewBg: ImageView,
    val textViewManualName: TextView
) : ViewBinding {
    /**
     * The item card keeps the inflated root as a plain View and looks up its CardView separately,
     * so the root may be any view type.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.adapter_manual_item, parent, false).let {
                if (attachToParent) parent?.addView(it)
                AdapterManualItemBinding(it, it.need(R.id.cardViewRoot), it.need(R.id.imageViewBg), it.need(R.id.textViewManualName))
            }
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
