/*
 * Passes the list given as objectData straight to loadPopupEventFromServer and returns its flow
 * unchanged; reading the cache first, e.g. with GetPopupEventFromDbUseCase, supplies that list.
 */
package homeusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.a2_home_core.repository.HomeRepository

/** The hotel's popups from the server; the cached list given keeps its "don't show again" dates. */
class GetPopupEventFromServerUseCase(val repository: HomeRepository) : BaseUseCaseFlowWithObject<List<DbPopupEvent>, List<DbPopupEvent>>() {
    override fun onExecuteNewUseCaseFlow(objectData: List<DbPopupEvent>) = repository.loadPopupEventFromServer(objectData)
}
