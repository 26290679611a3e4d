/*
 * Inflates an adapter_iot_remote row and keeps its group name text, group control button and inner
 * recycler list. The root is kept as a plain View, so there is no cast to fail on it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_iot.R

/** One device group row of the remote (adapter_iot_remote). */
class AdapterIotRemoteBinding(
    private val rootView: View,
    val textviewIotGroupName: TextView,
    val imageButtonControlGroup: ImageButton,
    val recyclerViewIotGroup: RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): AdapterIotRemoteBinding {
            // The parent only supplies layout params here; the next line adds the row to it when
            // attach is true and parent is not null.
            val v = inflater.inflate(R.layout.adapter_iot_remote, parent, false)
            if (attach) parent?.addView(v)
            return AdapterIotRemoteBinding(v, v.findViewById(R.id.textviewIotGroupName), v.findViewById(R.id.imageButtonControlGroup), v.findViewById(R.id.recyclerViewIotGroup))
        }
    }
}
