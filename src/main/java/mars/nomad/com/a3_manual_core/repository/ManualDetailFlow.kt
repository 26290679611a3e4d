/*
 * Fetches one manual item's detail into a flow. requestManualDetail makes the call inside the
 * controller's waitAndRun, emitManualDetail sends the detail or an empty one, and
 * rethrowManualDetailError throws the failure to the collector.
 */
package mars.nomad.com.a3_manual_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a3_manual_core.entity.ManualDetail2020
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Runs the manual detail request through [UserNetworkController], emits the detail on
 * success and re-throws the error otherwise.
 */
internal suspend fun FlowCollector<ManualDetail2020>.collectManualDetail(
    userNetworkController: UserNetworkController,
    api: ApiServiceFactory,
    myInfo: UserSession,
    itemSeq: Int
) {
    // The second let calls isErrorSuspend on whatever isSuccessSuspend returns. Emission happens
    // only in the success callback, so a failure reaches the collector as an exception, never as a
    // value.
    userNetworkController.waitAndRun {
        requestManualDetail(api, myInfo, itemSeq)
    }.let { result ->
        result.isSuccessSuspend { response ->
            emitManualDetail(response)
        }
    }.let { result ->
        result.isErrorSuspend { e ->
            rethrowManualDetailError(e)
        }
    }
}
