/*
 * Holds the top bar and subtitle of the auth-code help layout, both passed in by the caller.
 */
package th

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.view.LayoutTopBar

/** The views of fragment_how_to_find_authcode (where to find the check-in code). */
class HowToFindAuthCodeBinding(
    private val rootView: LinearLayout,
    val layoutTopbar: LayoutTopBar,
    val textViewSubTitle: TextView
) : ViewBinding {
    /**
     * Declared as returning View, although the root is always the LinearLayout given to the
     * constructor.
     */
    override fun getRoot(): View = rootView
}
