/*
 * Chooses which trip dialog to show from the user's trip list; both dialogs get a callback that
 * reloads the fragment's data.
 */
package mars.nomad.com.dowhatuser_more.ui

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList
import mars.nomad.com.dowhatuser_mytrip.ui.DFragmentMyTripDetail
import mars.nomad.com.dowhatuser_mytrip.ui.DFragmentMyTripMain

class MyTripListCollector(val fragment: FragmentMore) :
    FlowCollector<List<UserMyTripList>> {
    override suspend fun emit(value: List<UserMyTripList>) {
        if (value.isEmpty()) {
            DFragmentMyTripMain(MyTripMainRefreshCallback(fragment)).show(
                fragment.childFragmentManager,
                null
            )
        } else {
            // With trips present, only the first one (value[0]) is shown; later entries are not
            // used.
            DFragmentMyTripDetail(
                value[0],
                MyTripDetailRefreshCallback(fragment)
            ).show(fragment.childFragmentManager, null)
        }
    }
}
