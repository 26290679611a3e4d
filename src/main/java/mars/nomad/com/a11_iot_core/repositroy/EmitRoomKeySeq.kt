/*
 * Emits a response's customer_key_seq into the wrapped collector, sending 0 when the field is
 * null.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockRoomKeySeqResponse

class EmitRoomKeySeq(
    private val flow: FlowCollector<Int>
) {
    suspend operator fun invoke(result: GetDoorLockRoomKeySeqResponse) = flow.emit(result.customer_key_seq ?: 0)
}
