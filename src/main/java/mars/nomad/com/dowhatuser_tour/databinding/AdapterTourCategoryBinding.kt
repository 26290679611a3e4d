/*
 * Binds a tour category cell whose root is a FrameLayout. `inflate` finds the card, the inner
 * LinearLayout cell, the icon and the label by id and keeps them as typed fields. `getRoot`
 * returns the frame.
 */
package mars.nomad.com.dowhatuser_tour.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_tour.R

/** Binding of R.layout.adapter_tour_category: one category cell. */
class AdapterTourCategoryBinding(
    val rootView: FrameLayout,
    val cardViewItem: CardView,
    val linearLayoutCell: LinearLayout,
    val imageViewTouristIcon: ImageView,
    val textViewTouristType: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterTourCategoryBinding {
            // The cast throws ClassCastException if the layout's root is not a FrameLayout. The
            // view is added to `parent` only when `attachToParent` is true.
            val view = inflater.inflate(R.layout.adapter_tour_category, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(view)
            return AdapterTourCategoryBinding(view, view.need(R.id.cardViewItem), view.need(R.id.linearLayoutCell),
                view.need(R.id.imageViewTouristIcon), view.need(R.id.textViewTouristType))
        }
    }
}

/**
 * A child id the layout lacks fails here, naming the resource.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
