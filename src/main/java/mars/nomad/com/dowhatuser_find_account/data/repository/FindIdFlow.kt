/*
 * Looks up an account by phone number and auth code and emits the returned FindIdUserLoginData.
 * The error from a failed reply is rethrown.
 */
package mars.nomad.com.dowhatuser_find_account.data.repository

import response.ResponseUnwrapper
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_find_account.domain.FindIdUserLoginData

suspend fun FindAccountRepositoryImpl.findIdFlow(
    collector: FlowCollector<FindIdUserLoginData>,
    phoneNumber: String,
    authCode: String
) {
    ResponseUnwrapper.unwrap(api.findId(phoneNumber, authCode)).isSuccessSuspend {
        // A successful reply without userLoginData still fails, with an Exception whose message is
        // the key common_error_01.
        val userLoginData = it.userLoginData ?: throw Exception("common_error_01")
        collector.emit(userLoginData)
    }.isErrorSuspend { throw it }
}
