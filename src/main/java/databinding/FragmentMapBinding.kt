/*
 * Splits creation into two steps. inflate only produces the view and optionally adds it to the
 * parent. bind turns any already-inflated view of this layout into a binding. bind resolves the
 * three children through the file's need helper, so a missing id stops construction with an
 * exception instead of yielding a partial binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.fragment_map: its root and the views the code looks up. */
class FragmentMapBinding(
    val rootView: FrameLayout,
    val frameLayoutContainer: FrameLayout,
    val frameLayoutTopBar: FrameLayout,
    val imageViewClose: ImageView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentMapBinding {
            val view = inflater.inflate(R.layout.fragment_map, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentMapBinding = FragmentMapBinding(
            view as FrameLayout,
            view.need(R.id.frameLayoutContainer),
            view.need(R.id.frameLayoutTopBar),
            view.need(R.id.imageViewClose)
        )
    }
}

/**
 * A null from findViewById makes the elvis branch throw a NullPointerException naming the id's
 * resource entry. Being private at top level, this copy is visible only inside this file, which
 * lets other files in the package declare their own.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
