/*
 * Holds one list entry that is either a gugun or a hotel; type says which of the two fields to
 * read.
 */
package com.torbezo.dowhatuser_promotion_core.datamodel.address

import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel

import java.io.Serializable

data class GugunHotelWrapper(var type: Int = 0, var sidoName: String? = "", var gugun: PromotionGugun? = null,  var hotel: PromotionSimpleHotel? = null): Serializable{

    companion object {
        /**
         * Values for type; the default of 0 means a gugun entry.
         */
        public const val GugunHotelTypeGugun = 0
        public const val GugunHotelTypeHotel = 1
    }

}
