/*
 * Binds the home floating menu: a background view, four shortcut rows and a close icon. inflate is
 * the only way in; it inflates under the optional parent, attaches only when asked, and passes
 * every child from findViewById straight to the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.view.View
import com.torbezo.dowhatuser_home_root.R

/** Binds the views of dialog_home_floating that the code uses. */
class DialogHomeFloatingBinding(private val rootView: FrameLayout, val viewBg: View, val linearLayoutIotController: LinearLayout, val linearLayoutSmartKey: LinearLayout, val linearLayoutSelfCheckout: LinearLayout, val linearLayoutSelfCheckIn: LinearLayout, val imageViewCloseFloating: ImageView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView


    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): DialogHomeFloatingBinding {
            val v = inflater.inflate(R.layout.dialog_home_floating, parent, false)
            if (attach) parent?.addView(v)
            return DialogHomeFloatingBinding(v as FrameLayout, v.findViewById(R.id.viewBg), v.findViewById(R.id.linearLayoutIotController), v.findViewById(R.id.linearLayoutSmartKey), v.findViewById(R.id.linearLayoutSelfCheckout), v.findViewById(R.id.linearLayoutSelfCheckIn), v.findViewById(R.id.imageViewCloseFloating))
        }
    }
}
