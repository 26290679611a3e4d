/*
 * Mutable traffic item record, persisted through LitePal DataSupport and Serializable, with its
 * per-language names held in langList.
 */
package mars.nomad.com.a8_vehicle_core.entity

import org.litepal.crud.DataSupport
import java.io.Serializable

/**
 * When a caller omits them, orderCount starts at zero and langList starts as a new empty list.
 */
data class TrafficItem2020(
    var traffic_item_seq: Int,
    var company_seq: Int,
    var hotel_seq: Int,
    var traffic_seq: Int,
    var item_name: String?,
    var item_icon: String?,
    var reg_date: String?,
    var mod_date: String?,
    var item_status: Int,
    var order_num: Int,
    var orderCount : Int = 0,
    var langList    : ArrayList<TrafficItemLang2020> = arrayListOf()
) : DataSupport(),
    Serializable
