/*
 * Typed view holder for an adapter_fr_category row: image card and picture, select card, title,
 * description and run time. inflate builds the row and hands it to bind, which does the lookups.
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

/** Binding of R.layout.adapter_fr_category: its root and the views the code looks up. */
class AdapterFrCategoryBinding(
    val rootView: LinearLayout,
    val cardViewImage: CardView,
    val imageViewPicture: ImageView,
    val cardViewSelect: CardView,
    val textViewTitle: TextView,
    val textViewDesc: TextView,
    val textViewRunTime: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdapterFrCategoryBinding {
            // attachToRoot is false so the returned view is the row itself, which the cast in bind
            // needs; the next line attaches it only when asked.
            val view = inflater.inflate(R.layout.adapter_fr_category, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AdapterFrCategoryBinding = AdapterFrCategoryBinding(
            view as LinearLayout,
            view.need(R.id.cardViewImage),
            view.need(R.id.imageViewPicture),
            view.need(R.id.cardViewSelect),
            view.need(R.id.textViewTitle),
            view.need(R.id.textViewDesc),
            view.need(R.id.textViewRunTime)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
