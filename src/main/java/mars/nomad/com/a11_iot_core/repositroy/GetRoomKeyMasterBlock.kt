/*
 * Requests a master room key from SmartKeyApi using the repository's stored company seq and auth
 * code, and unwraps the reply.
 */
package mars.nomad.com.a11_iot_core.repositroy

import app.net.api.SmartKeyApi
import response.ResponseUnwrapper

class GetRoomKeyMasterBlock(
    private val repository: IotRepositroyImpl,
    private val uniqueKey: String,
    private val deviceTitle: String
) {
    /**
     * The Unit argument is unused; it lets ::invoke be handed over as a block.
     */
    suspend operator fun invoke(unit: Unit) =
        ResponseUnwrapper.unwrap(
            repository.api.createPlainApi(SmartKeyApi::class.java)
                .requestMasterKey(
                    companySeq = repository.myInfo.companySeq,
                    authCode = repository.myInfo.authCode,
                    uniqueKey = uniqueKey,
                    deviceTitle = deviceTitle
                )
        )
}
