package mars.nomad.com.a11_iot_core.repositroy

import mars.nomad.com.a11_iot_core.api.response.GetRacosMobileCheckIn
import response.unwrap
import result.ApiResult
import app.net.api.RacosApi

/** Requests the door-lock key for the given company and auth code. */
internal class RacosDoorLockKeyRequest(
    private val repository: IotRepositroyImpl,
    private val companySeq: String,
    private val authCode: String,
    private val eKey: String
) {
    // Request
    suspend operator fun invoke(): ApiResult<GetRacosMobileCheckIn> =
        repository.api.createPlainApi(RacosApi::class.java)
            .getDoorLockKey(
                companySeq,
                authCode,
                eKey,
                // 1 only for the parasparaCondo build
                if("dowhatUser" == "parasparaCondo") 1 else 0
            )
            .unwrap()
}
