/*
 * Carries remote device state as a list of temperature states, empty by default, and one lamp
 * state, null until set; toString also prints the inherited code.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a11_iot_core.entity.IotRemoteLampState
import mars.nomad.com.a11_iot_core.entity.IotRemoteTemperatureState

class IotRemoteStateResponse : HttpResponse() {
    var temperature: List<IotRemoteTemperatureState> = ArrayList()
    var lamp: IotRemoteLampState? = null
    override fun toString(): String {
        return "IotRemoteStateResponse(temperature=$temperature,lamp=$lamp, code=$code)"
    }
}
