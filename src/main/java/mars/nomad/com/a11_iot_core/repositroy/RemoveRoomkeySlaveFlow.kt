/*
 * Calls the smart-key API's removeRoomKey inside the network controller's waitAndRun, using the
 * session's company and auth code plus both customer key sequences. Success emits a single Unit,
 * which callers can treat as a completion signal. Failure rethrows the error into the flow.
 */
package mars.nomad.com.a11_iot_core.repositroy

import app.net.api.SmartKeyApi
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import response.unwrap
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

suspend fun FlowCollector<Unit>.removeRoomkeySlaveFlow(
    userNetworkController: UserNetworkController,
    api: ApiServiceFactory,
    myInfo: UserSession,
    customerKeySeq: Int,
    targetCustomerKeySeq: Int
) {
    val result = userNetworkController.waitAndRun {
        // This local api shadows the factory parameter, and a new plain API instance is built on
        // each call.
        val api = api.createPlainApi(SmartKeyApi::class.java)

        api.removeRoomKey(
            companySeq = myInfo.companySeq,
            authCode = myInfo.authCode,
            customerKeySeq,
            targetCustomerKeySeq
        ).unwrap()
    }

    result.isSuccessSuspend {
        emit(Unit)
    }

    // An exception thrown here propagates to whoever collects this flow.
    result.isErrorSuspend {
        throw it
    }
}
