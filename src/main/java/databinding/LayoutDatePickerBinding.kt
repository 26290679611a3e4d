/*
 * Wraps the date-picker layout: a LinearLayout root holding the month label and a ViewPager2.
 * inflate produces the view, adds it to parent only on request and delegates to bind. bind can
 * also wrap a view that was inflated some other way.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhatuser_facility_resvervation.R

/** Binding of R.layout.layout_date_picker: its root and the views the code looks up. */
class LayoutDatePickerBinding(
    val rootView: LinearLayout,
    val monthText: TextView,
    val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LayoutDatePickerBinding {
            val view = inflater.inflate(R.layout.layout_date_picker, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): LayoutDatePickerBinding = LayoutDatePickerBinding(
            view as LinearLayout,
            view.need(R.id.monthText),
            view.need(R.id.viewPager)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
