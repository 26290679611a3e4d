/*
 * View binding for the cart layout, with every field looked up by id on rootView while the binding
 * is constructed. inflate inflates without attaching, optionally adds the view to the parent, and
 * then hands it to bind. bind is the shared entry point and only casts the root to LinearLayout.
 * All fields are non-null, so a layout missing any of these ids makes construction fail instead of
 * leaving a null view behind.
 */
package com.torbezo.dowhatuser_roomservice.databinding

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
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.fragment_roomservice_cart: the room-service cart: its lines, coupon, memo, delivery place, total and order button. */
class FragmentRoomserviceCartBinding(val rootView: LinearLayout) : ViewBinding {
    /**
     * Fields initialize in declaration order when the object is built, one findViewById per field
     * on the same root.
     */
    val imageButtonClose: ImageButton = rootView.findViewById(R.id.imageButtonClose)
    val textViewDeleteAll: TextView = rootView.findViewById(R.id.textViewDeleteAll)
    val emptyView: TextView = rootView.findViewById(R.id.emptyView)
    val cartListContainer: LinearLayout = rootView.findViewById(R.id.cartListContainer)
    val recyclerViewCart: RecyclerView = rootView.findViewById(R.id.recyclerViewCart)
    val emptyCouponView: LinearLayout = rootView.findViewById(R.id.emptyCouponView)
    val noticeContainer: LinearLayout = rootView.findViewById(R.id.noticeContainer)
    val outletPositionText: TextView = rootView.findViewById(R.id.outletPositionText)
    val linearLayoutCoupon: LinearLayout = rootView.findViewById(R.id.linearLayoutCoupon)
    val textViewCouponText: TextView = rootView.findViewById(R.id.textViewCouponText)
    val discountContainer: LinearLayout = rootView.findViewById(R.id.discountContainer)
    val cartBadge: LinearLayout = rootView.findViewById(R.id.cartBadge)
    val countText: TextView = rootView.findViewById(R.id.countText)
    val memoInput: EditText = rootView.findViewById(R.id.memoInput)
    val paymentContainer: LinearLayout = rootView.findViewById(R.id.paymentContainer)
    val priceContainer: LinearLayout = rootView.findViewById(R.id.priceContainer)
    val totalPriceText: TextView = rootView.findViewById(R.id.totalPriceText)
    val orderButton: CardView = rootView.findViewById(R.id.orderButton)
    val orderButtonText: TextView = rootView.findViewById(R.id.orderButtonText)

    /**
     * Returns the same LinearLayout that every field was looked up from.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRoomserviceCartBinding {
            // With attachToRoot false the call returns the inflated root itself, which is what
            // bind needs.
            val view = inflater.inflate(R.layout.fragment_roomservice_cart, parent, false)
            // A null parent means nothing is attached even when attachToParent is true.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Throws ClassCastException when the view is not a LinearLayout, before any field lookup
         * runs.
         */
        @JvmStatic
        fun bind(view: View): FragmentRoomserviceCartBinding = FragmentRoomserviceCartBinding(view as LinearLayout)
    }
}
