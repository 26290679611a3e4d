package mars.nomad.com.a11_iot_core.repositroy

import app.net.api.SmartKeyApi
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import response.unwrap
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.http.UserNetworkController

/**
 * Emits a single Unit on success; on error the failure is rethrown, so collectors see an exception
 * rather than an empty flow.
 */
suspend fun FlowCollector<Unit>.removeRoomkeySlaveFlow(
    userNetworkController: UserNetworkController,
    api: ApiFactory,
    myInfo: MyInfo,
    customerKeySeq: Int,
    targetCustomerKeySeq: Int
) {
    val result = userNetworkController.waitAndRun {
        // Shadows the factory parameter; from here on, api is the created SmartKeyApi.
        val api = api.create(SmartKeyApi::class.java)

        api.removeRoomKey(
            token = myInfo.accessToken,
            deviceKey = myInfo.deviceKey,
            customerKeySeq,
            targetCustomerKeySeq
        ).unwrap()
    }

    result.isSuccessSuspend {
        emit(Unit)
    }

    result.isErrorSuspend {
        // Propagates the error to the flow's collector, cancelling collection unless caught
        // downstream.
        throw it
    }
}
