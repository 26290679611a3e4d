/*
 * Binding for one slider picture, built only through bind from a view that is already inflated;
 * the root must be a FrameLayout.
 */
package review.percent

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.adapter_roomservice_pic_s: one picture of the room-service detail's slider. */
class AdapterRoomservicePicBinding(val rootView: FrameLayout) : ViewBinding {
    /**
     * Found once at construction; a missing id throws NullPointerException at that point.
     */
    val imageViewImg: ImageView = rootView.findViewById(R.id.imageViewImg)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): AdapterRoomservicePicBinding = AdapterRoomservicePicBinding(view as FrameLayout)
    }
}
