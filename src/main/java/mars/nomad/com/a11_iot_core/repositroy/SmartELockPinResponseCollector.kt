/*
 * Passes the PIN response downstream unchanged; unlike the mobile key path, nothing is saved.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse

suspend fun FlowCollector<GetSmartELockPINResponse>.emitSmartELockPin(response: GetSmartELockPINResponse) {
    emit(response)
}
