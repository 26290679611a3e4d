/*
 * Wraps the add-slave-key request in a cold flow. On success the flow emits one customer key
 * sequence number, and on error it throws the request's exception to the collector.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun IotRepositroyImpl.activateKeyRoomSlaveFlow(
    moblieKey: String,
    uniqueKey: String,
    deviceTitle: String,
): Flow<Int> {
    // Nothing runs until the flow is collected, and each collection sends the request again.
    return flow {
        userNetworkController.waitAndRun {
            requestActivateKeyRoomSlave(
                moblieKey = moblieKey,
                uniqueKey = uniqueKey,
                deviceTitle = deviceTitle,
            )
        }.isSuccessSuspend { response ->
            emitCustomerKeySeq(response)
        }.isErrorSuspend { e ->
            rethrowActivateKeyRoomSlaveError(e)
        }
    }
}
