package mars.nomad.com.a3_manual_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a3_manual_core.api.ManualCategoryResponse
import mars.nomad.com.dowhatuser_common.http.UserNetworkController

/**
 * Runs the manual category request through [UserNetworkController], saves and emits the
 * categories on success and re-throws the error otherwise.
 */
internal suspend fun FlowCollector<ManualCategoryResponse>.collectSaveManualCategory(
    userNetworkController: UserNetworkController,
    api: ApiClient,
    myInfo: MyInfo
) {
    // Saving happens inside the success branch, so a failed request never touches the local store.
    userNetworkController.waitAndRun {
        requestSaveManualCategory(api, myInfo)
    }.let { result ->
        isSuccessSuspend(result) { response ->
            saveCategoriesAndEmit(response)
        }
    }.let { result ->
        isErrorSuspend(result) { e ->
            rethrowSaveManualCategoryError(e)
        }
    }
}
