/*
 * Wraps one menu grid cell: the constructor looks up the icon and the name under the given
 * FrameLayout right away, so the binding is ready as soon as inflate returns it.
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

/** Binding of R.layout.adapter_dowhat_menu: one cell of the menu grid, its icon and name. */
class AdapterDowhatMenuBinding(val frameLayoutCell: FrameLayout) : ViewBinding {
    val imageViewIcon: ImageView = frameLayoutCell.findViewById(R.id.imageViewIcon)
    val textViewMenuName: TextView = frameLayoutCell.findViewById(R.id.textViewMenuName)

    override fun getRoot(): FrameLayout = frameLayoutCell

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterDowhatMenuBinding {
            // Inflating with false returns the cell itself, not the parent, which the FrameLayout
            // cast below needs; the parent still lends its layout params.
            val view: View = inflater.inflate(R.layout.adapter_dowhat_menu, parent, false)
            if (attachToParent) parent?.addView(view)
            return AdapterDowhatMenuBinding(view as FrameLayout)
        }
    }
}
