/*
 * Passes the whole PIN response unchanged into the wrapped collector, suspending until the
 * collector accepts it.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse2

class EmitSmartELockPin(
    private val flow: FlowCollector<GetSmartELockPINResponse2>
) {
    suspend operator fun invoke(result: GetSmartELockPINResponse2) = flow.emit(result)
}
