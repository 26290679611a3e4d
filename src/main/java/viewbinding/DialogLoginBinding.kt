/*
 * Binds the login dialog: the close button, the id and password fields, the login, find-id and
 * find-password buttons, the join link and the three SNS images. inflate never adds the view to
 * parent, so it always returns a detached view; parent only lends layout params.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R

/** Binding of R.layout.dialog_login: the id/password form with the SNS buttons and the join and find links. */
class DialogLoginBinding(
    val linearlayoutRoot: LinearLayout,
    val linearlayoutTopBar: LinearLayout,
    val imageButtonClose: ImageButton,
    val editTextId: EditText,
    val editTextPassword: EditText,
    val frameLayoutLogin: FrameLayout,
    val frameLayoutFindId: FrameLayout,
    val frameLayoutFindPassword: FrameLayout,
    val textViewJoinUnderLine: TextView,
    val imageViewFacebook: ImageView,
    val imageViewKakaoTalk: ImageView,
    val imageViewNaver: ImageView
) : ViewBinding {
    override fun getRoot(): View = linearlayoutRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) = inflater.inflate(R.layout.dialog_login, parent, false).let {
            // A local need over the inflated view. Each call takes T from the constructor slot it
            // fills, so the ids on the next line must follow the parameter order; swapping views
            // of different types throws ClassCastException.
            fun <T : View> need(id: Int): T = it.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(id))
            DialogLoginBinding(it as LinearLayout, need(R.id.linearlayoutTopBar), need(R.id.imageButtonClose), need(R.id.editTextId),
                need(R.id.editTextPassword), need(R.id.frameLayoutLogin), need(R.id.frameLayoutFindId), need(R.id.frameLayoutFindPassword),
                need(R.id.textViewJoinUnderLine), need(R.id.imageViewFacebook), need(R.id.imageViewKakaoTalk), need(R.id.imageViewNaver))
        }
    }
}
