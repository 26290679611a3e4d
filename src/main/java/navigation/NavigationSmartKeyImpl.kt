/*
 * `attachFragmentManager` shows a new DFragmentSmartKeyManage under TAG. `detachFragmentManager`
 * looks up that tag in the same manager and dismisses what it finds. If nothing is found, or it is
 * not a DialogFragment, detach does nothing.
 */
package navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.fragment.CheckInDialogHelper
import com.torbezo.dowhatuser_smartkey.p1_key_manage.DFragmentSmartKeyManage

/** The bottom bar's key-share button: shows the smart-key management screen in the manager it is handed. */
class NavigationSmartKeyImpl : CheckInDialogHelper {
    override fun attachFragmentManager(manager: FragmentManager) = DFragmentSmartKeyManage().show(manager, TAG)

    override fun detachFragmentManager(manager: FragmentManager) {
        (manager.findFragmentByTag(TAG) as? DialogFragment)?.dismiss()
    }

    private companion object {
        const val TAG = "smartKeyManage"
    }
}
