/*
 * Binding for one room-service category card. inflate inflates
 * R.layout.adapter_room_service_category and wraps the root CardView. Its seven inner views are
 * found by id while the binding is constructed.
 */
package review.percent

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.adapter_room_service_category: one category card with its picture, name and closed/break label. */
class AdapterRoomServiceCategoryBinding(val rootView: CardView) : ViewBinding {
    /**
     * The same object as rootView, exposed under a second name.
     */
    val cardViewRoot: CardView = rootView
    /**
     * The lookups run once in declaration order as the binding is made. Any missing id throws
     * NullPointerException during construction.
     */
    val frameLayoutRoot: FrameLayout = rootView.findViewById(R.id.frameLayoutRoot)
    val imageViewBack: ImageView = rootView.findViewById(R.id.imageViewBack)
    val imageViewMask: ImageView = rootView.findViewById(R.id.imageViewMask)
    val textViewCategoryTitle: TextView = rootView.findViewById(R.id.textViewCategoryTitle)
    val fragmentBreakTime: FrameLayout = rootView.findViewById(R.id.fragmentBreakTime)
    val textViewCloseTitle: TextView = rootView.findViewById(R.id.textViewCloseTitle)
    val textViewCloseTime: TextView = rootView.findViewById(R.id.textViewCloseTime)

    override fun getRoot(): CardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterRoomServiceCategoryBinding {
            val view = inflater.inflate(R.layout.adapter_room_service_category, parent, false)
            if (attachToParent) parent?.addView(view)
            // Unlike its sibling bindings there is no bind, so a card that is already inflated can
            // only be wrapped through the constructor.
            return AdapterRoomServiceCategoryBinding(view as CardView)
        }
    }
}
