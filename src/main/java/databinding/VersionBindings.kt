package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_version: the installed version and the update button. */
class FragmentVersionBinding(
    val swipeDismiss: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val textViewCurrentVersion: TextView,
    val textViewLastVersion: TextView,
    val textViewUpdate: CardView
) : ViewBinding {
    override fun getRoot(): View = swipeDismiss

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.fragment_version, parent, attachToParent).let {
                FragmentVersionBinding(it as FrameLayoutSwipeDismiss, it.need(R.id.imageButtonClose), it.need(R.id.textViewCurrentVersion),
                    it.need(R.id.textViewLastVersion), it.need(R.id.textViewUpdate))
            }
    }
}

/** Binding of R.layout.dialog_user_update: the update notice. */
class DialogUserUpdateBinding(
    val rootView: View,
    val imageViewBg: ImageView,
    val textViewUpdateText: TextView,
    val cardViewUpdate: CardView,
    val textViewJustUse: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflater.inflate(R.layout.dialog_user_update, null, false).let {
            DialogUserUpdateBinding(it, it.need(R.id.imageViewBg), it.need(R.id.textViewUpdateText), it.need(R.id.cardViewUpdate), it.need(R.id.textViewJustUse))
        }
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
