/*
 * Holds one reservable item's counts, price and display flags as a mutable record, and reduces it
 * to an FrItemWrapper carrying the chosen quantity and its total price.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

data class FrItem(
    /*한 아이템에서 사용될 수 있는 최대 용량*/
    var capacity:Int? = 0,
    var category_seq:Int? = 0,
    /*해당 item이 사용된 count*/
    var current_count:Int? = 0,
    var inventory_expose:Int? = 0,
    var is_expose:Int? = 0,
    var is_need:Int? = 0,
    /*등록된 아이템 등록 횟수*/
    var item_count:Int? = 0,
    var item_name:String? = "",
    var item_seq:Int? = 0,
    var order_num:Int? = 0,
    var price:Int? = 0,
    var contents: String?="",
    var timeCurrentCount:Int? = 0,
    var timeItemCount:Int? = 0,
    var selectCount: Int = 0
):Serializable {
    /**
     * A null item_seq or price counts as 0; e.g. price 5000 with selectCount 3 gives cnt 3 and
     * price 15000.
     */
    fun changeFrItemWrapper(): FrItemWrapper {
        return FrItemWrapper(
            item_seq?:0,
            selectCount,
            (price?:0)*selectCount
        )
    }
    companion object
}
