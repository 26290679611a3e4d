/*
 * Holds the views of one inflated menu row as typed fields. `inflate` creates the row, finds each
 * child by id and packs them in. The root LinearLayout itself serves as both `linearLayoutCell`
 * and `getRoot`.
 */
package mars.nomad.com.dowhatuser_restaurant.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_restaurant.R

/** Binding of R.layout.adapter_menu_list: one menu row. */
class AdapterMenuListBinding(
    val linearLayoutCell: LinearLayout,
    val cardViewMenu: CardView,
    val imageViewResMenuImage: ImageView,
    val textViewMenuName: TextView,
    val textViewResMenuInfo: TextView,
    val textViewResMenuPrice: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = linearLayoutCell

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterMenuListBinding {
            // The row is inflated unattached and added to `parent` only when `attachToParent` is
            // true, so a RecyclerView adapter passes false and lets RecyclerView attach it; the
            // cast throws if the layout's root is not a LinearLayout.
            val v = inflater.inflate(R.layout.adapter_menu_list, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(v)
            return AdapterMenuListBinding(v, v.need(R.id.cardViewMenu), v.need(R.id.imageViewResMenuImage), v.need(R.id.textViewMenuName),
                v.need(R.id.textViewResMenuInfo), v.need(R.id.textViewResMenuPrice))
        }
    }
}

/**
 * Fails at inflate time with the id's resource name, so a layout without, for example,
 * `cardViewMenu` breaks here rather than on first use of the field.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
