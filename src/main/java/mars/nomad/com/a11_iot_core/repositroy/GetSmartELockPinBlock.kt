/*
 * Fetches the PIN code for one room from SmartELockApi, scoped by the repository's company and
 * hotel seq, and unwraps the reply.
 */
package mars.nomad.com.a11_iot_core.repositroy

import app.net.api.SmartELockApi
import response.ResponseUnwrapper

class GetSmartELockPinBlock(
    private val repository: IotRepositroyImpl,
    private val roomSeq: Int
) {
    suspend operator fun invoke(unit: Unit) =
        ResponseUnwrapper.unwrap(
            repository.api.createPlainApi(SmartELockApi::class.java)
                .getPincode(
                    companySeq = repository.myInfo.companySeq,
                    hotelSeq = repository.myInfo.hotelSeq,
                    customerSeq = repository.myInfo.getCustomer()?.customer_seq ?: 0,
                    roomSeq = roomSeq
                )
        )
}
