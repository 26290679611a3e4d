/*
 * Binds fragment_concierge_cart, the cart dialog: close and delete-all controls, a notice, the
 * order list with its empty state, coupon and discount rows, a LayoutOrderPayment, a request memo,
 * order terms, original and total prices, and the cancel and order cards. Twenty views are fetched
 * by property initializers at construction, in declaration order. inflate builds the detached tree
 * and constructs the binding so all lookups finish, and only then adds the root to parent when
 * attachToParent is true.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_concierge.R
import mars.nomad.com.dowhatuser_order.p2_payment.view.LayoutOrderPayment
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Views of fragment_concierge_cart that DFragmentConciergeCart binds: the cart list, coupon, payment, request memo, totals and order buttons. */
class FragmentConciergeCartBinding(private val rootView: View) : ViewBinding {
    /**
     * This is found by id, so if the layout gives that id to its root, findViewById returns the
     * root itself and this field is the same view as getRoot().
     */
    val frameLayoutSwipeDismiss: FrameLayoutSwipeDismiss = rootView.findViewById(R.id.frameLayoutSwipeDismiss)
    val imageButtonClose: ImageButton = rootView.findViewById(R.id.imageButtonClose)
    val textViewDeleteAll: TextView = rootView.findViewById(R.id.textViewDeleteAll)
    val textViewNotice: TextView = rootView.findViewById(R.id.textViewNotice)
    val recyclerViewOrder: RecyclerView = rootView.findViewById(R.id.recyclerViewOrder)
    val linearLayoutNoContents: LinearLayout = rootView.findViewById(R.id.linearLayoutNoContents)
    val linearLayoutCoupon: LinearLayout = rootView.findViewById(R.id.linearLayoutCoupon)
    val textViewCouponText: TextView = rootView.findViewById(R.id.textViewCouponText)
    val linearLayoutDiscount: LinearLayout = rootView.findViewById(R.id.linearLayoutDiscount)
    val textViewDiscountText: TextView = rootView.findViewById(R.id.textViewDiscountText)
    /**
     * The findViewById result is cast to LayoutOrderPayment, so a different view class under this
     * id fails while the binding is being built.
     */
    val layoutPayment: LayoutOrderPayment = rootView.findViewById(R.id.layoutPayment)
    val editTextRequest: EditText = rootView.findViewById(R.id.editTextRequest)
    val linearLayoutOrderNotice: LinearLayout = rootView.findViewById(R.id.linearLayoutOrderNotice)
    val textViewOrderTerm: TextView = rootView.findViewById(R.id.textViewOrderTerm)
    val linearLayoutBottomTotal: LinearLayout = rootView.findViewById(R.id.linearLayoutBottomTotal)
    val textViewOriginalPrice: TextView = rootView.findViewById(R.id.textViewOriginalPrice)
    val textViewTotalPrice: TextView = rootView.findViewById(R.id.textViewTotalPrice)
    val linearLayoutOrderSeol: LinearLayout = rootView.findViewById(R.id.linearLayoutOrderSeol)
    val cardViewCancel: CardView = rootView.findViewById(R.id.cardViewCancel)
    val cardViewOrder: CardView = rootView.findViewById(R.id.cardViewOrder)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentConciergeCartBinding(inflater.inflate(R.layout.fragment_concierge_cart, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
