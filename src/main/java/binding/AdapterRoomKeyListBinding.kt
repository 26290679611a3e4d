/*
 * Wraps one row of a room's key list: the device name and key texts, plus the master and slave
 * labels with their containers. All of them are found right after inflation and passed to the
 * constructor.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_smartkey.R

/** One row of the room's key list (adapter_room_key_list). */
class AdapterRoomKeyListBinding(
    private val rootView: View,
    val textviewDeviceName: TextView,
    val textViewDeviceKey: TextView,
    val textViewKeyMaster: TextView,
    val cardViewKeyMaster: ViewGroup,
    val textViewKeySlave: TextView,
    val cardViewSlave: ViewGroup
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): AdapterRoomKeyListBinding {
            // A detached inflate returns the row itself, not parent.
            val view = inflater.inflate(R.layout.adapter_room_key_list, parent, false)
            if (attach) parent?.addView(view)
            // The two key containers are typed ViewGroup, so any container class in the layout
            // satisfies them.
            return AdapterRoomKeyListBinding(
                view, view.findViewById(R.id.textviewDeviceName), view.findViewById(R.id.textViewDeviceKey),
                view.findViewById(R.id.textViewKeyMaster), view.findViewById(R.id.cardViewKeyMaster),
                view.findViewById(R.id.textViewKeySlave), view.findViewById(R.id.cardViewSlave)
            )
        }
    }
}
