/*
 * Binds fr_reservation, a LinearLayout holding a back image, a top title, a TabLayout and a
 * ViewPager2 for the reservation pages. inflate inflates detached, optionally adds the view to
 * parent, then calls bind; bind resolves each id once, so callers read fields instead of searching
 * the tree again.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.torbezo.mars.dowhatuser_facility_resvervation.R

/** Binding of R.layout.fr_reservation: its root and the views the code looks up. */
class FrReservationBinding(
    val rootView: LinearLayout,
    val imageViewBack: ImageView,
    val textViewTopTitle: TextView,
    val tabLayout: TabLayout,
    val viewPagerReservation: ViewPager2
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FrReservationBinding {
            val view = inflater.inflate(R.layout.fr_reservation, parent, false)
            // Adding happens before bind, so if bind throws for a missing id, the inflated view is
            // still left attached to parent.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FrReservationBinding = FrReservationBinding(
            view as LinearLayout,
            view.need(R.id.imageViewBack),
            view.need(R.id.textViewTopTitle),
            view.need(R.id.tabLayout),
            view.need(R.id.viewPagerReservation)
        )
    }
}

/**
 * It is private to this file, so each binding file can carry its own copy without a name clash.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
