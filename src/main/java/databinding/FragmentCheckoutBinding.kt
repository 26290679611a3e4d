/*
 * Binds fragment_checkout, the self checkout screen: the top bar and close button, the basic, name
 * and contents texts, a not-valid-checkout layout, the total price, the check list, the agree
 * image, and the back and register controls. Only bind exists, so the caller inflates the layout
 * and hands over its root.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_checkout.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_checkout: the self checkout screen. */
class FragmentCheckoutBinding(
    val frameLayoutRoot: FrameLayoutSwipeDismiss,
    val linearLayoutTop: LinearLayout,
    val imageButtonClose: ImageButton,
    val textViewCheckoutBasicString: TextView,
    val textViewName: TextView,
    val textViewContents: TextView,
    val linearLayoutNotValidCheckout: LinearLayout,
    val textViewTotalPrice: TextView,
    val linearLayoutCheckList: LinearLayout,
    val imageViewAgree: ImageView,
    val textViewGoCheckoutNotice: TextView,
    val textViewBackClose: FrameLayout,
    val textViewRegister: FrameLayout
) : ViewBinding {
    override fun getRoot(): View = frameLayoutRoot

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentCheckoutBinding(
            view as FrameLayoutSwipeDismiss, view.need(R.id.linearLayoutTop), view.need(R.id.imageButtonClose),
            view.need(R.id.textViewCheckoutBasicString), view.need(R.id.textViewName), view.need(R.id.textViewContents),
            view.need(R.id.linearLayoutNotValidCheckout), view.need(R.id.textViewTotalPrice), view.need(R.id.linearLayoutCheckList),
            view.need(R.id.imageViewAgree), view.need(R.id.textViewGoCheckoutNotice), view.need(R.id.textViewBackClose),
            view.need(R.id.textViewRegister)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
