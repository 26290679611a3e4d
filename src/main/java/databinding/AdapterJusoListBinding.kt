/*
 * Wraps a row that is one TextView: rootView and textViewPostAddress are the same object, so
 * setting text on either changes the row.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of R.layout.adapter_juso_list: a row that is the address text itself. */
class AdapterJusoListBinding(val rootView: TextView, val textViewPostAddress: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): AdapterJusoListBinding = AdapterJusoListBinding(view as TextView, view)
    }
}
