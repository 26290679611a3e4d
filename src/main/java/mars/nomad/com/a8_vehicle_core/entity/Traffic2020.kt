/*
 * Holds one traffic service record with price, period, order-window and file-path fields.
 * Extending LitePal's DataSupport lets the record be saved to and read from a database table, and
 * Serializable lets it be serialized whole.
 */
package mars.nomad.com.a8_vehicle_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

/**
 * Every property has a default, so the class can be built with no arguments; the String fields are
 * nullable but start as an empty string, not null.
 */
data class Traffic2020(
        //교통서비스
        var traffic_seq : Int = 0,
        var company_seq : Int = 0,
        var hotel_seq : Int = 0,
        var traffic_name : String? = "",
        var traffic_contents : String? = "",
        var traffic_icon : String? = "",
        var in_charge_department : Int = 0,
        var price : Int = 0,
        var perPrice : String? = "",
        var waiting_period : String? = "",
        var delay_period : String? = "",
        var complete_period : String? = "",
        var price_unit : String? = "",
        var order_start : String? = "",
        var order_end : String? = "",
        var reg_date : String? = "",
        var mod_date : String? = "",
        var traffic_status : Int = 0,
        var order_num : Int = 0,
        var file_path_list : String? = "",
        var icon_full_path : String? = "",
        var file_full_path: String? = "",
        var thumb_full_path: String? = "",
        var langCode : String? = ""

) : DataSupport(), Serializable {

}
