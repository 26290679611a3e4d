/*
 * Wraps an inflated dialog_user_update tree so callers reach its background image, update text,
 * update card and second text view as typed fields. inflate builds the tree and passes it to bind,
 * which casts the root and resolves every child once, so a binding never exists with one of these
 * views missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R

/** Binding of R.layout.dialog_user_update: its root and the views the code looks up. */
class DialogUserUpdateBinding(
    val rootView: FrameLayout,
    val imageViewBg: ImageView,
    val textViewUpdateText: TextView,
    val cardViewUpdate: CardView,
    val textViewJustUse: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogUserUpdateBinding {
            val view = inflater.inflate(R.layout.dialog_user_update, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DialogUserUpdateBinding = DialogUserUpdateBinding(
            view as FrameLayout,
            view.need(R.id.imageViewBg),
            view.need(R.id.textViewUpdateText),
            view.need(R.id.cardViewUpdate),
            view.need(R.id.textViewJustUse)
        )
    }
}

/**
 * findViewById returns null for an id absent from this subtree, and that becomes a
 * NullPointerException naming the resource; for example, a missing imageViewBg fails bind before
 * any binding is created. Being private, it is visible only in this file.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
