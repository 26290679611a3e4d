/*
 * Holds the wait-number text, count text and the confirm and cancel cards of
 * dialog_renvi_nex_number. inflate looks each of them up once from a view built without a parent.
 */
package sd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R

/** The waiting-number dialog (dialog_renvi_nex_number). */
class DialogRenviNexNumberBinding(
    private val rootView: View,
    val textViewWaitNumber: TextView,
    val textViewCount: TextView,
    val cardViewConfirm: ViewGroup,
    val cardViewCancel: ViewGroup
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflating with a null parent drops the layout_ attributes of the XML root. The view is
         * never attached here, so whoever shows it must add it somewhere.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogRenviNexNumberBinding {
            val v = inflater.inflate(R.layout.dialog_renvi_nex_number, null, false)
            return DialogRenviNexNumberBinding(v, v.findViewById(R.id.textViewWaitNumber), v.findViewById(R.id.textViewCount),
                v.findViewById(R.id.cardViewConfirm), v.findViewById(R.id.cardViewCancel))
        }
    }
}
