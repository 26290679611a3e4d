/*
 * Binds the bottom service-location dialog: the cancel card, the background, and the code and room
 * rows. bind fills the constructor in parameter order, with each need call typed by its slot, so
 * the id list must follow that order or a ClassCastException results.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.dialog_bottom_service_location: its root and the views the code looks up. */
class ServiceLocationBinding(
    val rootView: FrameLayout,
    val cardViewCancel: CardView,
    val imageViewBg: ImageView,
    val linearLayoutCode: LinearLayout,
    val linearLayoutRoom: LinearLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ServiceLocationBinding {
            val view = inflater.inflate(R.layout.dialog_bottom_service_location, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ServiceLocationBinding = ServiceLocationBinding(
            view as FrameLayout,
            view.need(R.id.cardViewCancel),
            view.need(R.id.imageViewBg),
            view.need(R.id.linearLayoutCode),
            view.need(R.id.linearLayoutRoom)
        )
    }
}

/**
 * findViewById checks the view itself and then its descendants and returns the first match, so if
 * the layout repeats an id, the earlier view is the one returned.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
