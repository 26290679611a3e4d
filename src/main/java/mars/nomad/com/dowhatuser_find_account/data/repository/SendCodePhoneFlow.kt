/*
 * Requests a phone auth code for the given email and phone number, with fixed type and position
 * values. It emits one Unit on success and rethrows any error.
 */
package mars.nomad.com.dowhatuser_find_account.data.repository

import response.ResponseUnwrapper
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

suspend fun FindAccountRepositoryImpl.sendCodePhoneFlow(
    collector: FlowCollector<Unit>,
    email: String,
    phoneNumber: String
) {
    ResponseUnwrapper.unwrap(api.requestPhoneAuth("SMS", "CHANGE_PW", email, phoneNumber)).isSuccessSuspend {
        collector.emit(Unit)
    }.isErrorSuspend { throw it }
}
