/*
 * Handles a successful door-lock key response by storing the returned key in
 * api.clientProvider.altToken and then emitting that same key to the collector.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetRacosMobileCheckIn

suspend fun IotRepositroyImpl.racosDoorLockKeyDebugEmit(
    result: GetRacosMobileCheckIn,
    flow: FlowCollector<String>
) {
    // A null key becomes an empty string, both in the stored token and in the emitted value.
    api.clientProvider.altToken = result.key?:""
    flow.emit(result.key?:"")
}
