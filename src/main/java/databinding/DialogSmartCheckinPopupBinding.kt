/*
 * Binds the smart check-in prompt. inflate creates it with no parent and reads the check-in and
 * close cards straight into the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_home_root.R

/** The smart check-in prompt (dialog_smart_checkin_popup): check in, or close. */
class DialogSmartCheckinPopupBinding(
    private val rootView: View,
    val cardViewDoCheckin: CardView,
    val cardViewClose: CardView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogSmartCheckinPopupBinding {
            // With no parent, the root gets no LayoutParams from its XML, so the host that shows
            // it must supply them.
            val v = inflater.inflate(R.layout.dialog_smart_checkin_popup, null, false)
            return DialogSmartCheckinPopupBinding(v, v.findViewById(R.id.cardViewDoCheckin), v.findViewById(R.id.cardViewClose))
        }
    }
}
