/*
 * Binds the selective bottom sheet: a title, a RecyclerView of entries, and confirm and close
 * cards, each with its label. inflate creates the view under the optional parent, then bind casts
 * the root to LinearLayout and resolves all six children through need. It throws with the resource
 * name of the first absent id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.l4_dialog.R

/** Binding of R.layout.dialog_common_generic_selective_bottom_sheet: its root and the views the code looks up. */
class DialogCommonGenericSelectiveBottomSheetBinding(
    val rootView: LinearLayout,
    val textViewTitle: TextView,
    val recyclerViewList: RecyclerView,
    val cardViewConfirm: CardView,
    val textViewConfirm: TextView,
    val cardViewClose: CardView,
    val textViewCancel: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogCommonGenericSelectiveBottomSheetBinding {
            val view = inflater.inflate(R.layout.dialog_common_generic_selective_bottom_sheet, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DialogCommonGenericSelectiveBottomSheetBinding = DialogCommonGenericSelectiveBottomSheetBinding(
            view as LinearLayout,
            view.need(R.id.textViewTitle),
            view.need(R.id.recyclerViewList),
            view.need(R.id.cardViewConfirm),
            view.need(R.id.textViewConfirm),
            view.need(R.id.cardViewClose),
            view.need(R.id.textViewCancel)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
