package mars.nomad.com.a11_iot_core.repositroy

import result.toApiResult
import app.net.api.SmartKeyApi
import com.torbezo.mars.http.HttpResponse
import result.ApiResult
import mars.nomad.com.a11_iot_core.entity.DeviceControlParam

/**
 * Sends an RCU command; the customer seq falls back to 0 when no customer data is loaded.
 */
internal suspend fun IotRepositroyImpl.requestControlCommand(param: DeviceControlParam): ApiResult<HttpResponse> {
    return api.create(SmartKeyApi::class.java).sendRcuCommand(
        token = myInfo.accessToken(),
        ics_key = myInfo.icsKey(),
        cmd_type = param.cmd_type,
        id = param.id,
        group_no = param.group_no,
        value1 = param.value1,
        value2 = param.value2,
        value3 = param.value3,
        smart_key_customer_seq = myInfo.customerData()?.customer_seq ?: 0,
        gateWaySeq = param.gateWaySeq
    ).toApiResult()
}
