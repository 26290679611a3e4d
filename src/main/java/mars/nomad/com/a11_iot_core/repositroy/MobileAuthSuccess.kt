/*
 * Stores the returned auth value as the client's altToken and emits that value; a null value
 * becomes an empty string in both places.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetRacosMobileAuth

// 성공 시
internal class MobileAuthSuccess(
    private val repository: IotRepositroyImpl,
    private val collector: FlowCollector<String>,
) {
    suspend operator fun invoke(auth: GetRacosMobileAuth) {
        repository.api.clientProvider.altToken = auth.value ?: ""
        collector.emit(auth.value ?: "")
    }
}
