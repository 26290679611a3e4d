/*
 * Asks the server to check an auth code for the given type, key and position. It emits one Unit if
 * the unwrapped reply succeeds and rethrows the error otherwise.
 */
package mars.nomad.com.dowhatuser_find_account.data.repository

import response.ResponseUnwrapper
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

suspend fun FindAccountRepositoryImpl.confirmCodeFlow(
    collector: FlowCollector<Unit>,
    authType: String,
    authKey: String,
    authCode: String,
    position: String
) {
    ResponseUnwrapper.unwrap(api.checkAuth(authType, authKey, authCode, position)).isSuccessSuspend {
        collector.emit(Unit)
    }.isErrorSuspend { throw it }
}
