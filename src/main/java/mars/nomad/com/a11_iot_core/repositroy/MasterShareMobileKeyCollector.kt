/*
 * Turns a successful master key share response into one emission of its key data on the flow.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockShareMobileKeyResponse
import mars.nomad.com.a11_iot_core.entity.MobileKeyDataModel

class MasterShareMobileKeyCollector(
    private val collector: FlowCollector<MobileKeyDataModel>
) {
    suspend operator fun invoke(response: GetDoorLockShareMobileKeyResponse) {
        // A null keyData is replaced by a default model, so the collector still gets a value.
        val keyData = response.keyData ?: MobileKeyDataModel()
        collector.emit(keyData)
    }
}
