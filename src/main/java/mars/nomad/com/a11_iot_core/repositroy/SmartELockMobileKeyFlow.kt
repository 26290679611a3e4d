/*
 * Requests the smart lock mobile key with myInfo's companySeq and authCode inside
 * userNetworkController.waitAndRun, and emits the unwrapped response into the flow collector on
 * success. Unlike smartELockMobileKey2Request, it builds the request inline, calls
 * getSmartLockMobileKey and sends the auth code instead of hotel, customer and room sequences.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse
import response.ResponseUnwrapper
import app.net.api.SmartELockApi

// Request errors are rethrown into the flow.
internal suspend fun IotRepositroyImpl.smartELockMobileKeyFlow(
    collector: FlowCollector<GetSmartELockMoblieKeyResponse>,
) {
    userNetworkController.waitAndRun {
        api.createPlainApi(SmartELockApi::class.java).run {
            ResponseUnwrapper.unwrap(
                getSmartLockMobileKey(
                    companySeq = myInfo.companySeq,
                    authCode = myInfo.authCode,
                )
            )
        }
    }.isSuccessSuspend {
        // Each successful call emits exactly one value, and the response object is passed through
        // as is.
        collector.emit(it)
    }.isErrorSuspend {
        throw it
    }
}
