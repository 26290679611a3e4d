/*
 * Saves master keys from a room key list response locally, then emits the whole list to the
 * collector.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockRoomKeyListResponse
import mars.nomad.com.a11_iot_core.entity.DbSmartKey

internal suspend fun IotRepositroyImpl.roomSmartKeyListSuccess(
    collector: FlowCollector<List<DbSmartKey>>,
    result: GetDoorLockRoomKeyListResponse
) {
    // Master keys are stored locally under the current customer's sequence
    result.keyList.forEach { key ->
        if (key.isMaster()) {
            // If getCustomer() returns null, the safe call yields null and toString() gives the
            // text "null", which becomes the match argument.
            key.saveOrUpdate("customer_seq = ?", myInfo.getCustomer()?.customer_seq.toString())
        }
    }
    // Non-master keys are not saved but are still emitted, after every save in the loop has
    // finished.
    collector.emit(result.keyList)
}
