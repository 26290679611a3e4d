/*
 * Saves a received mobile key locally, then emits the response downstream.
 */
package mars.nomad.com.a11_iot_core.repositroy

import database.DatabaseHelper
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse2
import mars.nomad.com.a11_iot_core.entity.MobileKeyData

suspend fun FlowCollector<GetSmartELockMoblieKeyResponse2>.emitMobileKey(response: GetSmartELockMoblieKeyResponse2) {
    DatabaseHelper.createTable(MobileKeyData::class.java)
    // A null customerMobileKey skips the save, but the response is still emitted.
    response.customerMobileKey?.save()
    emit(response)
}
