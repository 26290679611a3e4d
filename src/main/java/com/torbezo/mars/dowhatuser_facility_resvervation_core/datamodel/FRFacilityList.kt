package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

/**
 * Facility list entry. Every field is nullable and defaults to 0 or an empty string, so the
 * no-argument constructor works for deserialization. Readers must still handle null when a
 * response sends null explicitly. Serializable lets entries be passed between screens.
 */
data class FRFacilityList constructor(
    var outlet_seq: Int? = 0,
    var is_expose: Int? = 0, // 노출여부 PMS연동데이터
    var is_congest: Int? = 0, // 혼잡도 데이터 연동여부 - 1(연동함 / 혼잡도 텍스트 및 아이콘 출력) , 0(연동안함 / 텍스트 출력 안됨)
    var pms_code: String? = "", // PMS공통코드
    var room_building_name: String? = "", // PMS건물명
    var room_floor_name: String? = "", // PMS제공-객실형태 예)3층 복도형
    var file_path: String? = "", // 이미지(대표사진,메인화면)
    var thumb_file_path: String? = "", // 썸네일 이미지(메인외 사용될 이미지들)
    var outlet_status: String? = "", // 진행중, 마감임박, 종료
    var congest_status: String? = "", // 혼잡도 연동 텍스트 PMS연동데이터(묵시적노출)
    var outlet_type: String? = "", // 시설타입
    var cancel_notice: String? = "", // 취소 및 환불규정 - 리스트 마감임박 아이콘 출력
    var cancel_rule: String? = "", // 취소 및 환불 규정 텍스트
    var location: String? = "", // 장소
    var outlet_title: String? = "", // 시설명
    var intro: String? = ""  // 상세소개 (리스트 상단 소개글 및 슬라이딩 팝업에 출력)
): Serializable
