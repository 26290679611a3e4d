/*
 * Builds the binding for one trip row by inflating its layout and finding the background, name and
 * favourite views.
 */
package mars.nomad.com.dowhatuser_mytrip.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R

/** Binding of R.layout.adapter_my_trip_detail: one saved restaurant or tour. */
class AdapterMyTripDetailBinding(
    val linearLayoutCell: LinearLayout,
    val imageViewBackground: ImageView,
    val textViewRestaurantName: TextView,
    val imageViewFavorite: ImageView
) : ViewBinding {
    override fun getRoot(): LinearLayout = linearLayoutCell

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterMyTripDetailBinding {
            // The layout is inflated detached, so inflate returns its own LinearLayout root. Any
            // other root type fails this cast before the lookups run.
            val view = inflater.inflate(R.layout.adapter_my_trip_detail, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(view)
            // Only inflate creates this binding, and each lookup throws NullPointerException
            // naming an absent id.
            return AdapterMyTripDetailBinding(view, view.need(R.id.imageViewBackground), view.need(R.id.textViewRestaurantName), view.need(R.id.imageViewFavorite))
        }
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
