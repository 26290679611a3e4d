/*
 * Has no inflate or bind of its own; it only carries the root and six views handed to its
 * constructor, and getRoot returns that FrameLayout as a plain View.
 */
package ng

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.torbezo.al4_languagepack.view.LanguageTextView

/** The views of R.layout.dialog_bottom_do_login that DialogDoLogin looks up itself and hands in. */
class DialogDoLoginBinding(
    val rootView: FrameLayout,
    val imageViewFacebook: ImageView,
    val imageViewKakao: ImageView,
    val imageViewLoginBg: ImageView,
    val imageViewNaver: ImageView,
    val textViewEmailLogin: LanguageTextView,
    val textViewLater: LanguageTextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
