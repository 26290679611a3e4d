/*
 * Immutable data class bundling sn, a date-time, site, hotel and data; equality compares every
 * field.
 */
package mars.nomad.com.a11_iot_core.entity

data class SmartELockMoblieKey(
        val sn: Int,
        val dateTime: SmartELockDateTime,
        val site: String,
        val hotel: SmartELockHotel,
        val data: String
) : java.io.Serializable
