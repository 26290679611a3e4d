/*
 * Fills the stamp count via StampInfoCollector; if the stamp flow fails, the stamp layout is
 * hidden.
 */
package mars.nomad.com.dowhatuser_more.ui

import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import kotlinx.coroutines.flow.catch

internal suspend fun FragmentMore.loadStampInfo() {
    stampViewModel.value.getHotelStampInfo()
        .catch { binding!!.layoutStamp.hideViewGroup() }
        .collect(StampInfoCollector(this))
}
