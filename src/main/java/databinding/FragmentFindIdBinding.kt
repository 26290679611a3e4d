/*
 * Binds fragment_find_id, the two-step find-ID dialog: phone number entry with an SMS request,
 * code entry with resend and a timer, confirm, the found email, and the login and find-password
 * cards. bind is the only factory; it casts the root and resolves the other twelve views through a
 * local find.
 */
package databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/**
 * Holds the views of fragment_find_id that DFragmentFindId uses; the root is the swipe-dismiss frame.
 */
class FragmentFindIdBinding(
    val dismissLayout: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val linearLayoutStep1: LinearLayout,
    val linearLayoutStep2: LinearLayout,
    val editTextPhoneNumber: EditText,
    val textViewRequestSms: TextView,
    val editTextNumber: EditText,
    val textViewResendSms: TextView,
    val textViewTimer: TextView,
    val cardViewConfirm: CardView,
    val textViewUserEmail: TextView,
    val cardViewLogin: CardView,
    val cardViewFindPw: CardView
) : ViewBinding {
    override fun getRoot(): View = dismissLayout

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentFindIdBinding {
            // find is a local function capturing view. A null from findViewById becomes a
            // NullPointerException naming the resource, so bind fails on the first missing id in
            // argument order; for example, imageButtonClose is checked before linearLayoutStep1.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentFindIdBinding(view as FrameLayoutSwipeDismiss, find(R.id.imageButtonClose), find(R.id.linearLayoutStep1),
                find(R.id.linearLayoutStep2), find(R.id.editTextPhoneNumber), find(R.id.textViewRequestSms), find(R.id.editTextNumber),
                find(R.id.textViewResendSms), find(R.id.textViewTimer), find(R.id.cardViewConfirm), find(R.id.textViewUserEmail),
                find(R.id.cardViewLogin), find(R.id.cardViewFindPw))
        }
    }
}
