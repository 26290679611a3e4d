/*
 * Immutable triple of integers; instances with equal building, group and id compare equal and hash
 * alike.
 */
package mars.nomad.com.a11_iot_core.entity

data class SmartELockRoomId(
        val building: Int,
        val group: Int,
        val id: Int
) : java.io.Serializable
