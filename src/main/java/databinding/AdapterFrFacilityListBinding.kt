/*
 * Typed holder for an adapter_fr_facility_list row: picture, title, description, detail text and
 * the reserve card. inflate only creates the view; bind casts the root and does every lookup.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_facility_resvervation.R

/** Binding of R.layout.adapter_fr_facility_list: its root and the views the code looks up. */
class AdapterFrFacilityListBinding(
    val rootView: LinearLayout,
    val imageViewPicture: ImageView,
    val textViewTitle: TextView,
    val textViewDesc: TextView,
    val textViewDetail: TextView,
    val cardViewReserve: CardView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdapterFrFacilityListBinding {
            val view = inflater.inflate(R.layout.adapter_fr_facility_list, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Throws ClassCastException if the layout root is not a LinearLayout, and
         * NullPointerException through need for any missing child.
         */
        @JvmStatic
        fun bind(view: View): AdapterFrFacilityListBinding = AdapterFrFacilityListBinding(
            view as LinearLayout,
            view.need(R.id.imageViewPicture),
            view.need(R.id.textViewTitle),
            view.need(R.id.textViewDesc),
            view.need(R.id.textViewDetail),
            view.need(R.id.cardViewReserve)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
