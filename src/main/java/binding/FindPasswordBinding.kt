/*
 * Wraps the password recovery screen, whose views are split between two step layouts. One holds
 * the email, phone, SMS-code and timer views, the other the new-password fields and their buttons.
 * inflate creates the layout and attaches it when asked. It then finds each child through a local
 * find that throws a NullPointerException naming any missing id.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/**
 * Holds the views of find_password that DFragmentFindPassword uses; the root is the swipe-dismiss frame.
 */
class FindPasswordBinding(
    val frameLayoutSwipeDismiss: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val linearLayoutStep1: LinearLayout,
    val linearLayoutStep2: LinearLayout,
    val editTextEmailAddress: EditText,
    val editTextPhoneNumber: EditText,
    val textViewRequestSms: TextView,
    val editTextNumber: EditText,
    val textViewResendSms: TextView,
    val textViewTimer: TextView,
    val cardViewConfirm: CardView,
    val editTextPassword: EditText,
    val editTextPasswordConfirm: EditText,
    val cardViewChangePassword: CardView
) : ViewBinding {
    override fun getRoot(): View = frameLayoutSwipeDismiss

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FindPasswordBinding {
            val view = inflater.inflate(R.layout.find_password, parent, false)
            if (attachToParent) parent?.addView(view)
            // A local function, so each lookup closes over view. T is inferred from the matching
            // constructor parameter, for example EditText for editTextEmailAddress.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the root cast runs first. A root that is
            // not a FrameLayoutSwipeDismiss fails with ClassCastException before any find, though
            // attaching has already happened by then.
            return FindPasswordBinding(view as FrameLayoutSwipeDismiss, find(R.id.imageButtonClose), find(R.id.linearLayoutStep1),
                find(R.id.linearLayoutStep2), find(R.id.editTextEmailAddress), find(R.id.editTextPhoneNumber), find(R.id.textViewRequestSms),
                find(R.id.editTextNumber), find(R.id.textViewResendSms), find(R.id.textViewTimer), find(R.id.cardViewConfirm),
                find(R.id.editTextPassword), find(R.id.editTextPasswordConfirm), find(R.id.cardViewChangePassword))
        }
    }
}
