/*
 * Sends a control command to the server through SmartKeyApi and wraps the raw HttpResponse as an
 * ApiResult. The command fields and gateway come from a DeviceControlParam, and the company and
 * hotel come from myInfo.
 */
package mars.nomad.com.a11_iot_core.repositroy

import result.toApiResult
import app.net.api.SmartKeyApi
import com.torbezo.mars.http.HttpResponse
import result.ApiResult
import mars.nomad.com.a11_iot_core.entity.DeviceControlParam

internal suspend fun IotRepositroyImpl.requestControlCommand(param: DeviceControlParam): ApiResult<HttpResponse> {
    // When myInfo has no customer, customer_seq is sent as 0 rather than left out.
    return api.createPlainApi(SmartKeyApi::class.java).sendRcuCommand(
        companySeq = myInfo.companySeq,
        hotelSeq = myInfo.hotelSeq,
        cmd_type = param.cmd_type,
        id = param.id,
        group_no = param.group_no,
        value1 = param.value1,
        value2 = param.value2,
        value3 = param.value3,
        customer_seq = myInfo.getCustomer()?.customer_seq ?: 0,
        gatewaySeq = param.gateWaySeq
    ).toApiResult()
}
