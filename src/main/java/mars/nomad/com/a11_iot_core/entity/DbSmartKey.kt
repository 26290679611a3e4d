/*
 * Describes a smart key stored as a LitePal database row and made Serializable so it can be passed
 * as one object; the companion loads a stored key and isMaster classifies it by key type.
 */
package mars.nomad.com.a11_iot_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

data class DbSmartKey(
    var customer_key_seq: Int? = 0,
    var company_seq: Int? = 0,
    var hotel_seq: Int? = 0,
    var room_seq: Int? = 0,
    var customer_seq: Int? = 0,
    var key_type: String? = "",
    val device_title: String? = "",
    val unique_key: String? = "",
    val expire_date: String? = "",
    val reg_date: String? = "",
    val memo: String? = "",
    val customer_status: String? = "",
    val authCode: String? = "",
    val qrStatus: String? = "",
    val key_data: String? = ""
) : DataSupport(), Serializable {

    /**
     * The getter runs the database query on every read, so nothing is cached between calls.
     */
    companion object {
        // First stored key, or null when none is saved
        val first: DbSmartKey?
            get() = DataSupport.findFirst(DbSmartKey::class.java)
    }

    fun isMaster(): Boolean {
        // Exact, case-sensitive match, so a null or differently cased key_type gives false.
        return key_type == "MASTER"
    }
}
