/*
 * Stores the response key as the client's altToken and emits that key to the collector; a null key
 * becomes an empty string in both places.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetRacosMobileCheckIn

internal class RacosDoorLockKeySuccess(
    private val repository: IotRepositroyImpl,
    private val collector: FlowCollector<String>,
) {
    // Success
    suspend operator fun invoke(response: GetRacosMobileCheckIn) {

        repository.api.clientProvider.altToken = response.key ?: ""
        collector.emit(response.key ?: "")
    }
}
