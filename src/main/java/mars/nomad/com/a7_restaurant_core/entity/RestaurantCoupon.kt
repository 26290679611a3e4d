/*
 * Holds one restaurant coupon record as a flat set of mutable, nullable properties, with most
 * numeric, flag and date values kept as strings; it has no behavior of its own beyond what a data
 * class and Serializable supply.
 */
package mars.nomad.com.a7_restaurant_core.entity

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists and any field may be left
 * out; equals, hashCode, toString and copy cover all listed properties, and Java serialization
 * works because each one is an Int or a String.
 */
data class RestaurantCoupon(
    var coupon_seq: Int? = 0,
    var company_seq: Int? = 0,
    var hotel_seq: Int? = 0,
    var coupon_category_seq: String? = "",
    var discount_type: String? = "",
    var discount: String? = "",
    var recv_target: String? = "",
    var recv_target_type: String? = "",
    var is_room_type: String? = "",
    var send_type: String? = "",
    var check_minute: String? = "",
    var is_unlimit: String? = "",
    var start_time: String? = "",
    var end_time: String? = "",
    var expose_reserve: String? = "",
    var is_expose: String? = "",
    var minimun_amount: String? = "",
    var item_target_type: String? = "",
    var coupon_status: String? = "",
    var mod_date: String? = "",
    var mod_user_id: String? = "",
    var reg_date: String? = "",
    var reg_user_id: String? = "",
    var pms_link_code: String? = "",
    var allow_reuse: String? = "",
    var reuse_interval: String? = "",
    var info_url: String? = "",

    var app_target: String? = "",
    var app_target_rule: String? = "",
    var app_target_max: String? = "",
    var reuse_max: String? = "",

    var restaurant_seq: Int? = 0,
    var coupon_name: String? = "",
    var contents: String? = "",

    var cert_coupon_code: String? = "",
    var is_download: Int? = 0,

    var file_list: String? = ""
): Serializable
