/*
 * Binds an already inflated adapter_daum_juso_list row, typing its post code, address code, and
 * the street and post address rows with their texts. It has no inflate, so the caller inflates the
 * row.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.l13_juso.R

/** Binding of R.layout.adapter_daum_juso_list: one address with its road and jibun rows. */
class AdapterDaumJusoListBinding(
    val rootView: LinearLayout,
    val textViewPostCode: TextView,
    val textViewAddressCode: TextView,
    val linearLayoutStreetAddress: LinearLayout,
    val textViewStreetAddress: TextView,
    val linearLayoutPostAddress: LinearLayout,
    val textViewPostAddress: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The root cast throws ClassCastException unless the layout's root is a LinearLayout; each
         * child goes through need.
         */
        @JvmStatic
        fun bind(view: View): AdapterDaumJusoListBinding = AdapterDaumJusoListBinding(
            view as LinearLayout,
            view.need(R.id.textViewPostCode),
            view.need(R.id.textViewAddressCode),
            view.need(R.id.linearLayoutStreetAddress),
            view.need(R.id.textViewStreetAddress),
            view.need(R.id.linearLayoutPostAddress),
            view.need(R.id.textViewPostAddress)
        )
    }
}

/**
 * A missing id throws NullPointerException with the id's full resource name instead of yielding
 * null.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
