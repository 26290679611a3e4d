/*
 * Adapts the home repository's server load of popup events to the base flow use case. The cached
 * list passed in goes straight to loadDoWhatPopupEventFromServer, and the flow it returns is
 * handed to the base class.
 */
package wg

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.a2_home_core.repository.HomeRepository

/** DoWhat's own popups from the server (the root's useCaseGetDowhatPopupEventFromServer); the cached list given keeps its "don't show again" dates. */
class ResourceProvider(val repository: HomeRepository) : BaseUseCaseFlowWithObject<List<DbPopupEvent>, List<DbPopupEvent>>() {
    override fun onExecuteNewUseCaseFlow(objectData: List<DbPopupEvent>) = repository.loadDoWhatPopupEventFromServer(objectData)
}
