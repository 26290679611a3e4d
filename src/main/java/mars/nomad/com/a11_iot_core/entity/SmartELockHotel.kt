/*
 * Immutable data class whose equality, hashing and copy() cover all six fields, including the
 * nested SmartELockRoomId.
 */
package mars.nomad.com.a11_iot_core.entity

data class SmartELockHotel(
        val room_id: SmartELockRoomId,
        val access_flag: Int,
        val sub_seq_np: Int,
        val breakfast: Int,
        val elevator_floor_flag: String,
        val common_floor_flag: String
) : java.io.Serializable
