/*
 * Serializable record of one stamp event, linking hotel, room, customer and worker with a stamp
 * count and message.
 */
package com.torbezo.mars.dowhatuser_stamp.data.entity

import java.io.Serializable

/**
 * All fields are nullable and defaulted, mostly to zero or empty strings.
 */
data class StampLog (
	var log_seq: Int? = 0,
	var company_seq: Int? = 0,
	var hotel_seq: Int? = 0,
	var user_id: String? = "",
	var room_building_seq: Int? = 0,
	var room_floor_seq: Int? = 0,
	var room_seq: Int? = 0,
	var room_type_seq: Int? = 0,
	var room_data: String? = "",
	var customer_data: String? = "",
	var customer_seq: Int? = 0,
	var reg_date: String? = "",
	var use_type: String? = "",
	var target_type: String? = "",
	var target_key: String? = "",
	var target_data: Any? = Any(), // 스탬프가 찍힌 데이터
	var worker_user_id: String? = "",
	var stamp_cnt: Int? = 0,
	var message: String? = ""
) : Serializable
