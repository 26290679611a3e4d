/*
 * Hand-written view binding for the facility reservation root layout: inflate builds the view and
 * hands it to bind, which casts the root and looks up three children by id. A wrong root type or a
 * missing id throws at bind time, not on first use.
 */
package ie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_facility_resvervation.R

/** Binding of R.layout.fragment_facility_reservation_root: its root and the views the code looks up. */
class FragmentFacilityReservationRootBinding(
    val rootView: LinearLayout,
    val textViewNoContents: TextView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val recyclerViewList: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentFacilityReservationRootBinding {
            // Inflated unattached so that parent only lends layout params; attaching is left to
            // addView, which is skipped when parent is null.
            val view = inflater.inflate(R.layout.fragment_facility_reservation_root, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentFacilityReservationRootBinding = FragmentFacilityReservationRootBinding(
            view as LinearLayout,
            view.need(R.id.textViewNoContents),
            view.need(R.id.swipeRefreshLayout),
            view.need(R.id.recyclerViewList)
        )
    }
}

/**
 * A missing id throws with its resource name, such as package:id/textViewNoContents, which names
 * the absent view.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
