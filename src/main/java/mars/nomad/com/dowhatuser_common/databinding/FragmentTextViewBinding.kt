/*
 * Binds R.layout.fragment_text_view, whose LinearLayout root holds a close frame, a title and a
 * body text. bind throws as soon as one of them is absent.
 */
package mars.nomad.com.dowhatuser_common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.fragment_text_view: its root and the views the code looks up. */
class FragmentTextViewBinding(
    val rootView: LinearLayout,
    val frameLayoutClose: FrameLayout,
    val textViewTitle: TextView,
    val textViewText: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentTextViewBinding {
            // The view is always inflated unattached and added afterwards, so bind gets this
            // layout's root rather than the parent.
            val view = inflater.inflate(R.layout.fragment_text_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentTextViewBinding = FragmentTextViewBinding(
            view as LinearLayout,
            view.need(R.id.frameLayoutClose),
            view.need(R.id.textViewTitle),
            view.need(R.id.textViewText)
        )
    }
}

/**
 * T is inferred from the binding's constructor parameter. A missing id throws NullPointerException
 * with the resource name in its message.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
