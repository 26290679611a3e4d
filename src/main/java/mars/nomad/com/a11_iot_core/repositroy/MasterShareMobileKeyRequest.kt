/*
 * Sends the master key share call through the plain SmartKeyApi and unwraps the reply with
 * ResponseUnwrapper.parse.
 */
package mars.nomad.com.a11_iot_core.repositroy

import response.ResponseUnwrapper
import app.net.api.SmartKeyApi

class MasterShareMobileKeyRequest(
    private val repository: IotRepositroyImpl,
    private val customerMasterKeySeq: Int
) {

    /**
     * The Unit argument is unused; it lets ::invoke be passed to waitAndRun. Company seq and auth
     * code come from repository.myInfo.
     */
    suspend operator fun invoke(unit: Unit) = ResponseUnwrapper.parse(
        repository.api.createPlainApi(SmartKeyApi::class.java).requestMasterKeyShare(
            repository.myInfo.companySeq,
            repository.myInfo.authCode,
            customerMasterKeySeq
        )
    )
}
