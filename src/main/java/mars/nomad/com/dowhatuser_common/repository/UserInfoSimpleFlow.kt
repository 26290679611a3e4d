/*
 * Hands a deferred user info request to the network controller, then passes the result to
 * isSuccessSuspend with an emitter bound to the collector, and to isErrorSuspend with a rethrowing
 * handler.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.api.UserInfoSimpleResponse

internal suspend fun CommonRepositoryImpl.userInfoSimpleFlow(
    collector: FlowCollector<UserInfoSimpleResponse>
) {
    val request = userInfoSimpleRequest()
    // The request is a lambda given to waitAndRun, so the API call is not made here.
    val result = networkController.waitAndRun(request)
    val onSuccess = userInfoSimpleEmitter(collector)
    val onError = userInfoSimpleError()
    result
        .isSuccessSuspend(onSuccess)
        .isErrorSuspend(onError)
}
