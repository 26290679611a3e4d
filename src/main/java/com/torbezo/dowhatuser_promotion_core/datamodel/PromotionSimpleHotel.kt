/*
 * Carries a chosen hotel with its name, an optional gugun_code, a selectedDate held as a Long and
 * an optional query string, and can be serialized. hashCode, equals and toString each use all five
 * properties, and they stay consistent only if a new property is added to each of them.
 */
package com.torbezo.dowhatuser_promotion_core.datamodel

import java.io.Serializable

data class PromotionSimpleHotel(
    var hotel_seq: Int = 0,
    var hotel_name: String = "",
    var gugun_code: String? = "",
    var selectedDate: Long = 0,
    var query : String? = "",
) : Serializable {
    override fun hashCode(): Int {
        var result = hotel_seq.hashCode()
        result = 31 * result + hotel_name.hashCode()
        result = 31 * result + (gugun_code?.hashCode() ?: 0)
        // A Long hashes as its high and low 32 bits combined by xor, so a selectedDate of 5 adds 5
        // here.
        result = 31 * result + selectedDate.hashCode()
        result = 31 * result + (query?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PromotionSimpleHotel(hotel_seq=$hotel_seq, hotel_name=$hotel_name, gugun_code=$gugun_code, selectedDate=$selectedDate, query=$query)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionSimpleHotel) return false
        val hotel = other
        if (hotel_seq != hotel.hotel_seq) {
            return false
        }
        if (hotel_name != hotel.hotel_name) {
            return false
        }
        if (gugun_code != hotel.gugun_code) {
            return false
        }
        if (selectedDate != hotel.selectedDate) {
            return false
        }
        if (query != hotel.query) {
            return false
        }
        return true
    }
}
