/*
 * Holds one sensor's temperature-control state, with set and current temperatures split into whole
 * and decimal integer parts; every field is nullable and defaults to zero.
 */
package mars.nomad.com.a11_iot_core.entity

import java.io.Serializable

data class IotRemoteTemperatureState(
    var sensorNo:Int?=0,
    var setTempInt: Int? = 0,
    var setTempDecimal: Int? = 0,
    var curTempInt: Int? = 0,
    var curTempDecimal: Int? = 0,
    var heatingCooling: Int? = 0,
    var switchState: Int? = 0,
    var panType: Int? = 0,
    var panSpeed: Int? = 0
) : Serializable
