/*
 * Wraps the queue-status layout and exposes its top bar, hotel name, wait number, wait count and
 * cancel card. inflate creates the tree without attaching and adds it to container only when
 * attach is true. It then passes the root plus five id lookups to the constructor. The root is
 * taken as a plain View, so no cast of it can fail here.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.dowhatuser_common.view.LayoutTopBar

/** My place in the check-in queue (fragment_my_check_in_wait). */
class FragmentMyCheckInWaitBinding(
    val fragmentRoot: View,
    val layoutTopBar: LayoutTopBar,
    val textViewHotelName: TextView,
    val textViewWaitNumber: TextView,
    val textViewWaitCount: TextView,
    val cardViewCancel: ViewGroup
) : ViewBinding {
    override fun getRoot(): View = fragmentRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentMyCheckInWaitBinding {
            val v = inflater.inflate(R.layout.fragment_my_check_in_wait, container, false)
            if (attach) container?.addView(v)
            // cardViewCancel is typed as ViewGroup, so any container element carrying that id
            // satisfies its lookup.
            return FragmentMyCheckInWaitBinding(v, v.findViewById(R.id.layoutTopBar), v.findViewById(R.id.textViewHotelName),
                v.findViewById(R.id.textViewWaitNumber), v.findViewById(R.id.textViewWaitCount), v.findViewById(R.id.cardViewCancel))
        }
    }
}
