/*
 * Binds fragment_check_in, the check-in dialog with its top bar, close image, code field, QR entry
 * and check-in card. It offers only bind, so the caller inflates the layout and passes the root,
 * which must be a FrameLayoutSwipeDismiss or the cast throws.
 */
package databinding

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_checkin.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** The check-in dialog (fragment_check_in): the code field, the QR entry, check in and close. */
class FragmentCheckInBinding(
    val frameLayoutRoot: FrameLayoutSwipeDismiss,
    val frameLayoutTopBar: FrameLayout,
    val imageViewClose: ImageView,
    val editTextCheckInCode: EditText,
    val linearLayoutQr: LinearLayout,
    val cardViewCheckIn: CardView
) : ViewBinding {
    override fun getRoot(): View = frameLayoutRoot

    companion object {
        @JvmStatic
        fun bind(v: View) = FragmentCheckInBinding(v as FrameLayoutSwipeDismiss, v.findViewById(R.id.frameLayoutTopBar), v.findViewById(R.id.imageViewClose),
            v.findViewById(R.id.editTextCheckInCode), v.findViewById(R.id.linearLayoutQr), v.findViewById(R.id.cardViewCheckIn))
    }
}
