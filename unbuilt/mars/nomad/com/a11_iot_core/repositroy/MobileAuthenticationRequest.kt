package mars.nomad.com.a11_iot_core.repositroy

import response.ResponseUnwrapper

class MobileAuthenticationRequest(
    private val repository: IotRepositoryImpl,
    private val clientId: String,
    private val clientPw: String
) {

    /**
     * Unit parameter lets this be passed to waitAndRun like the other requests; credentials are
     * sent as given.
     */
    suspend operator fun invoke(unit: Unit) = ResponseUnwrapper.parse(
        repository.api.defaultService().authenticate(
            clientId,
            clientPw
        )
    )
}
