/*
 * Fetches the manual categories, stores them locally and emits the response in a flow.
 * requestSaveManualCategory makes the call inside waitAndRun. saveCategoriesAndEmit stamps and
 * saves every category before emitting, so the saves are done when the collector gets the
 * response.
 */
package mars.nomad.com.a3_manual_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a3_manual_core.api.ManualCategoryResponse
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Runs the manual category request through [UserNetworkController], saves and emits the
 * categories on success and re-throws the error otherwise.
 */
internal suspend fun FlowCollector<ManualCategoryResponse>.collectSaveManualCategory(
    userNetworkController: UserNetworkController,
    api: ApiServiceFactory,
    myInfo: UserSession
) {
    // Nothing is emitted on failure. The exception thrown by rethrowSaveManualCategoryError ends
    // the flow at the collector, and no partial response is sent.
    userNetworkController.waitAndRun {
        requestSaveManualCategory(api, myInfo)
    }.let { result ->
        result.isSuccessSuspend { response ->
            saveCategoriesAndEmit(response)
        }
    }.let { result ->
        result.isErrorSuspend { e ->
            rethrowSaveManualCategoryError(e)
        }
    }
}
