/*
 * Requests an auth code for the given type, position and key. It emits one Unit when the unwrapped
 * reply succeeds and rethrows its error otherwise.
 */
package mars.nomad.com.dowhatuser_find_account.data.repository

import response.ResponseUnwrapper
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

suspend fun FindAccountRepositoryImpl.sendCodeEmailFlow(
    collector: FlowCollector<Unit>,
    authType: String,
    position: String,
    authKey: String
) {
    ResponseUnwrapper.unwrap(api.requestAuth(authType, position, authKey)).isSuccessSuspend {
        collector.emit(Unit)
    }.isErrorSuspend { throw it }
}
