/*
 * Fetches the manual items of one category, stores them locally and emits them in a flow.
 * requestSaveManualItem sends category with the call inside waitAndRun. saveItemsAndEmit saves
 * each item and then emits only the item list, not the whole response.
 */
package mars.nomad.com.a3_manual_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a3_manual_core.entity.Manual2020
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Runs the manual item request through [UserNetworkController], saves and emits the
 * items on success and re-throws the error otherwise.
 */
internal suspend fun FlowCollector<List<Manual2020>>.collectSaveManualItem(
    userNetworkController: UserNetworkController,
    api: ApiServiceFactory,
    myInfo: UserSession,
    category: Int
) {
    // A failure is thrown by rethrowSaveManualItemError instead of being emitted. Collectors see
    // either one saved list or an exception.
    userNetworkController.waitAndRun {
        requestSaveManualItem(api, myInfo, category)
    }.let { result ->
        result.isSuccessSuspend { response ->
            saveItemsAndEmit(response)
        }
    }.let { result ->
        result.isErrorSuspend { e ->
            rethrowSaveManualItemError(e)
        }
    }
}
