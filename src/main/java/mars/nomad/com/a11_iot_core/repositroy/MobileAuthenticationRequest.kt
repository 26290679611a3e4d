/*
 * Authenticates a client id and password against the Racos API and unwraps the reply with
 * ResponseUnwrapper.parse.
 */
package mars.nomad.com.a11_iot_core.repositroy

import response.ResponseUnwrapper
import app.net.api.RacosApi

class MobileAuthenticationRequest(
    private val repository: IotRepositroyImpl,
    private val clientId: String,
    private val clientPw: String
) {

    /**
     * The Unit argument is unused. The result of createRacosApi is cast to RacosApi before
     * authenticate is called.
     */
    suspend operator fun invoke(unit: Unit) = ResponseUnwrapper.parse(
        (repository.api.createRacosApi() as RacosApi).authenticate(
            clientId,
            clientPw
        )
    )
}
