/*
 * Wraps the smart-key layout, keeping its root as a plain View, and exposes its four custom panel
 * views. inflate inflates unattached and adds the tree to container only when attach is true. It
 * then resolves each panel by id and passes them in constructor order. The binding holds only
 * these references.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_smartkey.R
import com.torbezo.dowhatuser_smartkey.p1_key_manage.layout.LayoutSmartKeyActivate
import com.torbezo.dowhatuser_smartkey.p1_key_manage.layout.LayoutSmartKeyList
import com.torbezo.dowhatuser_smartkey.p1_key_manage.layout.LayoutSmartKeyManage
import com.torbezo.dowhatuser_smartkey.p1_key_manage.layout.LayoutSmartKeyShare

/** The four panels of fragment_smart_key (activate, list, share, manage). */
class FragmentSmartKeyBinding(
    private val rootView: View,
    val layoutSmartKeyActivate: LayoutSmartKeyActivate,
    val layoutSmartKeyList: LayoutSmartKeyList,
    val layoutSmartKeyShare: LayoutSmartKeyShare,
    val layoutSmartKeyManage: LayoutSmartKeyManage
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentSmartKeyBinding {
            val view = inflater.inflate(R.layout.fragment_smart_key, container, false)
            if (attach) container?.addView(view)
            // Each lookup's type comes from the constructor parameter it fills. So the panel
            // elements in the layout must be these custom classes, or a ClassCastException
            // follows.
            return FragmentSmartKeyBinding(
                view, view.findViewById(R.id.layoutSmartKeyActivate), view.findViewById(R.id.layoutSmartKeyList),
                view.findViewById(R.id.layoutSmartKeyShare), view.findViewById(R.id.layoutSmartKeyManage)
            )
        }
    }
}
