/*
 * Inflates an adapter_iot_remote_group item and keeps its device type image and device name. The
 * root is cast to FrameLayout, yet getRoot returns it as a plain View.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_iot.R

/** One device button of the remote (adapter_iot_remote_group). */
class AdapterIotRemoteGroupBinding(
    val frameLayoutRoot: FrameLayout,
    val imageviewDeviceType: ImageView,
    val textViewDeviceName: TextView
) : ViewBinding {
    override fun getRoot(): View = frameLayoutRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): AdapterIotRemoteGroupBinding {
            // Not attached during inflation, so the item itself is returned for the cast; attach
            // adds it afterwards if a parent exists.
            val v = inflater.inflate(R.layout.adapter_iot_remote_group, parent, false)
            if (attach) parent?.addView(v)
            return AdapterIotRemoteGroupBinding(v as FrameLayout, v.findViewById(R.id.imageviewDeviceType), v.findViewById(R.id.textViewDeviceName))
        }
    }
}
