package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockCodeData
import mars.nomad.com.a11_iot_core.entity.DoorlockCodeData
import database.DatabaseHelper

suspend fun saveDoorlockCodeData(
  collector: FlowCollector<GetDoorLockCodeData>,
  data: GetDoorLockCodeData
) {
  // Clear the stored code data before saving the received one
  DatabaseHelper.deleteAll(DoorlockCodeData::class.java)
  // When codeData is null the table stays empty, yet the response is still emitted.
  data.codeData?.save()
  collector.emit(data)
}
