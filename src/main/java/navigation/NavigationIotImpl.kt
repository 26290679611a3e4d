/*
 * Each call creates a new DFragmentIotRemote and shows it with no tag, so it cannot later be
 * looked up by tag.
 */
package navigation

import androidx.fragment.app.FragmentManager
import app.fragment.INavigationIot
import com.torbezo.mars.dowhatuser_iot.fragment.DFragmentIotRemote

/** Opens the room-device remote over the given fragment manager. */
class NavigationIotImpl : INavigationIot {
    override fun handleFragmentManager(fm: FragmentManager) = DFragmentIotRemote().show(fm, null)
}
