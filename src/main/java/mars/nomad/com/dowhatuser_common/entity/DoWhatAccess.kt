/*
 * Holds one hotel's feature switches, integration settings, server addresses and language as a
 * single Serializable value object. Because it is a data class, equals, hashCode, toString and
 * copy are generated from every constructor property, so two instances are equal only when all
 * fields match.
 */
package mars.nomad.com.dowhatuser_common.entity

import java.io.Serializable

/**
 * Each property is nullable but has a default (0 for Int, empty for String), so building it
 * without arguments gives non-null values, and nulls appear only when passed in explicitly. Only
 * type_payment, use_coupon, use_self_check_in, use_express_check_out and integration_doorlock are
 * var. Changing one of them also changes the instance's hashCode and equality.
 */
data class DoWhatAccess(
    val hotel_seq: Int? = 0,
    val company_seq: Int? = 0,
    val hotel_name: String? = "",
    val use_tablet: Int? = 0,
    val use_device_status: Int? = 0,        // null 일 수도 있기에 Int? 임
    val device_status_type: String? = "",
    val use_front_tablet: Int? = 0,
    val use_customer_app: Int? = 0,
    val use_manual: Int? = 0,
    val use_smart_order: Int? = 0,
    val integration_smart_order: String? = "",
    val integration_mur_dnd: String? = "",
    val use_room_service: Int? = 0,
    val integration_room_service: String? = "",
    val integration_room_service_bill_print: String? = "",
    var type_payment: String? = "",
    val integration_payment: String? = "",
    var use_coupon: Int? = 0,
    val type_coupon: String? = "",
    val integration_coupon: String? = "",
    val use_voucher: Int? = 0,
    val use_tour: Int? = 0,
    val use_restaurant: Int? = 0,
    val use_morning_call: Int? = 0,
    val use_traffic: Int? = 0,
    var use_self_check_in: Int? = 0,
    var use_express_check_out: Int? = 0,
    var integration_doorlock: String? = "",
    val integration_elevator: String? = "",
    val use_stamp: Int? = 0,
    val use_delivery_place: Int? = 0,
    val integration_iot: String? = "",
    val integration_work_schedule: String? = "",
    val integration_pms: String? = "",
    val integration_rms: String? = "",
    val integration_room_in_out: String? = "",
    val integration_parking: String? = "",
    val ip_was_employee: String? = "",
    val ip_dfs_employee: String? = "",
    val domain_admin: String? = "",
    val integration_alarm_talk: String? = "",
    val type_dowhat: String? = "",
    val etc_hotel_type: String? = "",
    val hotel_language: String? = "",
    val use_room_service_category_name: Int? = 0,
    val use_order_waiting_time: Int? = 0,
    val use_single_coupon: Int? = 0,
    val doorlock_encryption_key: String? = ""
) : Serializable
