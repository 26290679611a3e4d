/*
 * Emits the response's customer key sequence, or 0 when that field is null.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockRoomKeySeqResponse

internal suspend fun FlowCollector<Int>.emitCustomerKeySeq(response: GetDoorLockRoomKeySeqResponse) {
    emit(response.customer_key_seq ?: 0)
}
