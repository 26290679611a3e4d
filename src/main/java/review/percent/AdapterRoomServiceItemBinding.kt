/*
 * Binding for one room-service menu item. inflate inflates R.layout.adapter_roomservice_item and
 * passes it to bind, which wraps the root FrameLayout. The constructor then finds the twenty inner
 * views once each. The picture, texts, order button, count controls and the disable and exclude
 * overlays are all bound together, so which of them show is decided by whoever uses the binding.
 */
package review.percent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.adapter_roomservice_item: one room-service item of the menu, with its picture, price, order state and cart count. */
class AdapterRoomServiceItemBinding(val rootView: FrameLayout) : ViewBinding {
    /**
     * A getter, not a stored field: it returns rootView on every access, so it can never point at
     * a different view.
     */
    val frameLayoutRoot: FrameLayout get() = rootView
    /**
     * All lookups below run in declaration order during construction. One missing id makes the
     * constructor throw NullPointerException, so every id here must stay in the layout.
     */
    val frameLayoutCard: FrameLayout = rootView.findViewById(R.id.frameLayoutCard)
    val cardViewRoomImageRoot: CardView = rootView.findViewById(R.id.cardViewRoomImageRoot)
    val imageViewRoomService: ImageView = rootView.findViewById(R.id.imageViewRoomService)
    val frameLayoutBreakTimeWithImage: FrameLayout = rootView.findViewById(R.id.frameLayoutBreakTimeWithImage)
    val textViewBreakTimeWithImage: TextView = rootView.findViewById(R.id.textViewBreakTimeWithImage)
    val textViewRoomService: TextView = rootView.findViewById(R.id.textViewRoomService)
    val textViewRoomServiceIntro: TextView = rootView.findViewById(R.id.textViewRoomServiceIntro)
    val textViewOrderTime: TextView = rootView.findViewById(R.id.textViewOrderTime)
    val textViewRating: TextView = rootView.findViewById(R.id.textViewRating)
    val textViewOriginalPrice: TextView = rootView.findViewById(R.id.textViewOriginalPrice)
    val textViewPrice: TextView = rootView.findViewById(R.id.textViewPrice)
    val frameLayoutOrder: FrameLayout = rootView.findViewById(R.id.frameLayoutOrder)
    val linearLayoutOrderCart: LinearLayout = rootView.findViewById(R.id.linearLayoutOrderCart)
    val frameLayoutMinus: FrameLayout = rootView.findViewById(R.id.frameLayoutMinus)
    val textViewCount: TextView = rootView.findViewById(R.id.textViewCount)
    val frameLayoutPlus: FrameLayout = rootView.findViewById(R.id.frameLayoutPlus)
    val frameLayoutDisable: FrameLayout = rootView.findViewById(R.id.frameLayoutDisable)
    val frameLayoutDisableOrderBg: FrameLayout = rootView.findViewById(R.id.frameLayoutDisableOrderBg)
    val textViewOrderDisable: TextView = rootView.findViewById(R.id.textViewOrderDisable)
    val frameLayoutExclude: FrameLayout = rootView.findViewById(R.id.frameLayoutExclude)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterRoomServiceItemBinding {
            val view = inflater.inflate(R.layout.adapter_roomservice_item, parent, false)
            if (attachToParent) parent?.addView(view)
            // inflate and bind share one path, so a row made either way gets the same lookups.
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AdapterRoomServiceItemBinding = AdapterRoomServiceItemBinding(view as FrameLayout)
    }
}
