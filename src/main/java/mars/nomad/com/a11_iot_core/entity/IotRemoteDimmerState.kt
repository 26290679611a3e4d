/*
 * Holds eight nullable integer dimmer values, each starting at 0, in a Serializable data class
 * with generated equality and copy.
 */
package mars.nomad.com.a11_iot_core.entity

import java.io.Serializable

data class IotRemoteDimmerState(
    var dimmerState1: Int? = 0,
    var dimmerState2: Int? = 0,
    var dimmerState3: Int? = 0,
    var dimmerState4: Int? = 0,
    var dimmerState5: Int? = 0,
    var dimmerState6: Int? = 0,
    var dimmerState7: Int? = 0,
    var dimmerState8: Int? = 0
) : Serializable
