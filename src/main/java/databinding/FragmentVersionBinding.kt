/*
 * Wraps the version screen, rooted at a FrameLayoutSwipeDismiss, with its close button, the
 * current and last version labels and the update card. inflate delegates to bind. bind casts the
 * root and looks up the four children through need, so an absent id stops construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_version: its root and the views the code looks up. */
class FragmentVersionBinding(
    val rootView: FrameLayoutSwipeDismiss,
    val swipeDismiss: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val textViewCurrentVersion: TextView,
    val textViewLastVersion: TextView,
    val textViewUpdate: CardView
) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentVersionBinding {
            val view = inflater.inflate(R.layout.fragment_version, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentVersionBinding = FragmentVersionBinding(
            view as FrameLayoutSwipeDismiss,
            view,
            view.need(R.id.imageButtonClose),
            view.need(R.id.textViewCurrentVersion),
            view.need(R.id.textViewLastVersion),
            view.need(R.id.textViewUpdate)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
