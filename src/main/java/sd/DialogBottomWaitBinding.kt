/*
 * Holds the count text, close image and get-number card of dialog_bottom_wait. inflate looks each
 * of them up once. The root stays private and is reached only through getRoot.
 */
package sd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R

/** The waiting-count sheet (dialog_bottom_wait). */
class DialogBottomWaitBinding(
    private val rootView: View,
    val textViewCount: TextView,
    val imageViewClose: ImageView,
    val cardViewGetNumber: ViewGroup
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * container supplies layout params, and the view is added to it only when attach is true.
         * cardViewGetNumber is typed as ViewGroup, so any ViewGroup subclass in the layout fits.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): DialogBottomWaitBinding {
            val v = inflater.inflate(R.layout.dialog_bottom_wait, container, false)
            if (attach) container?.addView(v)
            return DialogBottomWaitBinding(v, v.findViewById(R.id.textViewCount), v.findViewById(R.id.imageViewClose), v.findViewById(R.id.cardViewGetNumber))
        }
    }
}
