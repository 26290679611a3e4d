/*
 * Wraps the stay-information screen, whose root is a FrameLayoutSwipeDismiss. It exposes the close
 * frame, the labels for stay dates and times, room, network, hotel and room details, the map image
 * and map frame, and a card view. inflate inflates unattached and adds the view to parent only
 * when attachToParent is true. It then resolves all seventeen children once by id, in constructor
 * order. The binding keeps only references, so every field belongs to the one tree created in that
 * call.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_home_root.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binds the views of hotel_stay_info that DFragmentHotelStayInfo uses; the root is the swipe-dismiss frame. */
class HotelStayInfoBinding(
    val frameLayoutSwipeDismiss: FrameLayoutSwipeDismiss,
    val frameLayoutClose: FrameLayout,
    val textViewTitle: TextView,
    val textViewCheckoutBasicTime: TextView,
    val textViewCheckInDate: TextView,
    val textViewCheckInTime: TextView,
    val textViewCheckOutDate: TextView,
    val textViewCheckOutTime: TextView,
    val textViewRoomNumber: TextView,
    val textViewWifiName: TextView,
    val textViewWifiPassword: TextView,
    val textViewHotelName: TextView,
    val textViewHotelAddress: TextView,
    val textViewRoomType: TextView,
    val textViewRoomStatus: TextView,
    val imageViewMapImage: ImageView,
    val frameLayutMapView: FrameLayout,
    val cardViewToMain: CardView
) : ViewBinding {
    override fun getRoot(): View = frameLayoutSwipeDismiss

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HotelStayInfoBinding {
            // The parent still supplies layout params to the root even though it is not attached
            // here.
            val v = inflater.inflate(R.layout.hotel_stay_info, parent, false)
            if (attachToParent) parent?.addView(v)
            // Each lookup's type is inferred from the parameter it fills, so the argument order
            // must follow the constructor. For example, frameLayoutClose and frameLayutMapView are
            // FrameLayouts and imageViewMapImage is an ImageView. A swapped pair of different
            // classes fails with ClassCastException, while two swapped TextViews would silently
            // show the wrong label.
            return HotelStayInfoBinding(v as FrameLayoutSwipeDismiss, v.findViewById(R.id.frameLayoutClose), v.findViewById(R.id.textViewTitle), v.findViewById(R.id.textViewCheckoutBasicTime), v.findViewById(R.id.textViewCheckInDate), v.findViewById(R.id.textViewCheckInTime), v.findViewById(R.id.textViewCheckOutDate), v.findViewById(R.id.textViewCheckOutTime), v.findViewById(R.id.textViewRoomNumber), v.findViewById(R.id.textViewWifiName), v.findViewById(R.id.textViewWifiPassword), v.findViewById(R.id.textViewHotelName), v.findViewById(R.id.textViewHotelAddress), v.findViewById(R.id.textViewRoomType), v.findViewById(R.id.textViewRoomStatus), v.findViewById(R.id.imageViewMapImage), v.findViewById(R.id.frameLayutMapView), v.findViewById(R.id.cardViewToMain))
        }
    }
}
