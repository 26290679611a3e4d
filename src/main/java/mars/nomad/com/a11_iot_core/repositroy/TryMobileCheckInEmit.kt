/*
 * Emits the check-in response's data, emitting an empty string when it is null.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetRacosMobileCheckIn

suspend fun FlowCollector<String>.emitMobileCheckInData(checkIn: GetRacosMobileCheckIn) {
    emit(checkIn.data ?: "")
}
