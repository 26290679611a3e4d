/*
 * Typed holder for an adapter_fr_item row: the title, contents, price and count texts, and the
 * imageViewMin and ImageViewPlu images. inflate creates the row and bind does the lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_facility_resvervation.R

/** Binding of R.layout.adapter_fr_item: its root and the views the code looks up. */
class AdapterFrItemBinding(
    val rootView: LinearLayout,
    val textViewTitle: TextView,
    val textViewContents: TextView,
    val textViewPrice: TextView,
    val imageViewMin: ImageView,
    val textViewCount: TextView,
    val ImageViewPlu: ImageView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdapterFrItemBinding {
            // attachToRoot is false so inflate returns this row, not the parent, and bind can cast
            // it to LinearLayout.
            val view = inflater.inflate(R.layout.adapter_fr_item, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AdapterFrItemBinding = AdapterFrItemBinding(
            view as LinearLayout,
            view.need(R.id.textViewTitle),
            view.need(R.id.textViewContents),
            view.need(R.id.textViewPrice),
            view.need(R.id.imageViewMin),
            view.need(R.id.textViewCount),
            view.need(R.id.ImageViewPlu)
        )
    }
}

/**
 * Lookup that never returns null: a missing id throws NullPointerException carrying its resource
 * name, such as package:id/textViewCount.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
