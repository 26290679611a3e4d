/*
 * Holds two bindings: one for a wallet card and one for the dialog that adds a coupon. Each finds
 * its views through need when it is built, and each inflates the same way: params come from the
 * parent, and the view is attached only on request.
 */
package app.coupon.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_coupon.R

/** Binding of R.layout.adapter_my_coupon_list: one hotel's card in the coupon wallet. */
class AdapterMyCouponListBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    /**
     * This is a plain cast, so the layout's root must itself be a FrameLayout or construction
     * throws a ClassCastException. It is the same object that getRoot returns.
     */
    val frameLayoutRoot: FrameLayout = rootView as FrameLayout
    val imageViewLogo: ImageView = rootView.need(R.id.imageViewLogo)
    val textViewHotelName: TextView = rootView.need(R.id.textViewHotelName)
    val textViewCount: TextView = rootView.need(R.id.textViewCount)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AdapterMyCouponListBinding(inflater.inflate(R.layout.adapter_my_coupon_list, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}

/** Binding of R.layout.dialog_add_coupon: the coupon code and its confirm button. */
class DialogAddCouponBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    val editTextCouponCode: EditText = rootView.need(R.id.editTextCouponCode)
    /**
     * The code field and the confirm button are the dialog's only looked-up views.
     */
    val cardViewConfirm: CardView = rootView.need(R.id.cardViewConfirm)

    companion object {
        // A null parent means the root gets no parent-built params and is not attached.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DialogAddCouponBinding(inflater.inflate(R.layout.dialog_add_coupon, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
