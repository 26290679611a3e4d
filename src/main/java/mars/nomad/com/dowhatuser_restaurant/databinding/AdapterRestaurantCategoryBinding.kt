/*
 * Binds one category cell. `inflate` builds the layout and passes its root LinearLayout as both
 * `rootView` and `linearLayoutCell`, then finds the icon and the type label by id.
 */
package mars.nomad.com.dowhatuser_restaurant.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_restaurant.R

/** Binding of R.layout.adapter_restaurant_category: one category cell. */
class AdapterRestaurantCategoryBinding(
    val rootView: LinearLayout,
    val linearLayoutCell: LinearLayout,
    val imageViewRestaurantIcon: ImageView,
    val textViewRestaurantType: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterRestaurantCategoryBinding {
            val view = inflater.inflate(R.layout.adapter_restaurant_category, parent, false) as LinearLayout
            // Added to `parent` only on request; with `attachToParent` true but a null `parent`,
            // nothing is added and the view stays detached.
            if (attachToParent) parent?.addView(view)
            return AdapterRestaurantCategoryBinding(view, view, view.need(R.id.imageViewRestaurantIcon), view.need(R.id.textViewRestaurantType))
        }
    }
}

/**
 * A child id absent from the layout fails here at inflate, naming the resource, rather than
 * leaving a null field.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
