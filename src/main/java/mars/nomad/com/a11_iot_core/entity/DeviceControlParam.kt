/*
 * Immutable bundle of a gateway control command's fields; each field defaults to zero or an empty
 * string.
 */
package mars.nomad.com.a11_iot_core.entity

data class DeviceControlParam(
    val gateWaySeq: Int = 0,
    val cmd_type: String = "",
    val id: Int = 0,
    val group_no: Int = 0,
    val value1: String = "",
    val value2: Int = 0,
    val value3: Int = 0
)
