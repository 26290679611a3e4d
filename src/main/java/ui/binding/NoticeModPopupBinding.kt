/*
 * Binds the notice popup: its close image, title and subtitle. inflate builds the popup detached
 * and, only when asked and given a parent, adds it there before delegating to bind. bind casts the
 * root and finds the three children once, in constructor order.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.dialog_notice_mod_popup: its root and the views the code looks up. */
class NoticeModPopupBinding(
    val rootView: FrameLayout,
    val imageViewClose: ImageView,
    val textViewSub: TextView,
    val textViewTitle: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): NoticeModPopupBinding {
            // With a non-null parent and false, the root still takes its layout params from that
            // parent.
            val view = inflater.inflate(R.layout.dialog_notice_mod_popup, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): NoticeModPopupBinding = NoticeModPopupBinding(
            view as FrameLayout,
            view.need(R.id.imageViewClose),
            view.need(R.id.textViewSub),
            view.need(R.id.textViewTitle)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
