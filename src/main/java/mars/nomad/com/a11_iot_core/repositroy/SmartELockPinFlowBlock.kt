/*
 * Fetches the smart lock PIN through the repository's userNetworkController. On success the
 * response is emitted unchanged, and on error the exception is rethrown, which ends the flow.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse

suspend fun FlowCollector<GetSmartELockPINResponse>.collectSmartELockPin(repo: IotRepositroyImpl) {
    val result = repo.userNetworkController.waitAndRun { requestSmartELockPin(repo) }
    result
        .isSuccessSuspend { emitSmartELockPin(it) }
        .isErrorSuspend { throwSmartELockPinError(it) }
}
