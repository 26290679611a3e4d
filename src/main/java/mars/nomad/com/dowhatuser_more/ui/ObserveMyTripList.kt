/*
 * Launches the trip list load in the caller's scope without blocking.
 */
package mars.nomad.com.dowhatuser_more.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun FragmentMore.observeMyTripList(it: CoroutineScope) {
    it.launch { loadMyTripList() }
}
