/*
 * Runs the mobile key request through the repository's userNetworkController and routes the
 * result: on success the key is stored and emitted, and on error the exception is rethrown to the
 * flow's collector.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse2

suspend fun FlowCollector<GetSmartELockMoblieKeyResponse2>.collectMobileKey(repo: IotRepositroyImpl) {
    val result = repo.userNetworkController.waitAndRun { repo.smartELockMobileKey2Request() }
    result
        .isSuccessSuspend { emitMobileKey(it) }
        .isErrorSuspend { throwMobileKeyError(it) }
}
