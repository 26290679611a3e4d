/*
 * Holds one facility's details, with nullable fields defaulting to zero, empty text or null, and
 * derives two display values from them: an ordered list of thumbnail paths and a one-line location
 * text.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import java.io.Serializable

/**
 * Only outletSubFileList has no default and is non-null, so every construction must supply it;
 * Java serialization also needs the list element types to be serializable.
 */
data class FrFacilityDetail (
    var outlet_seq: Int?=0,
    var is_expose: Int?=0,
    var is_congest: Int?=0,
    var pms_code: String? ="",
    var order_num: Int?=0,

    var outlet_type: String?="",
    var congest_status: String? ="",

    var file_path: String? ="",
    var thumb_file_path: String?="",
    var file_seq: Int?=0,
    var category_name: String?= "",

    var is_type: Int?=0,
    var stay_limit: Int?=0,
    var link_target_type: String?="",
    var link_inner_type: String?="",
    var link_inner_category: String?="",

    var link_inner_item: String?="",
    var link_external_path: String?="",
    var outlet_status: String? ="",
    var room_building_name : String?="",
    var room_building_seq : Int?=0,

    var room_floor_name : String?="",
    var room_floor_seq : Int?=0,
    var cancel_notice: String? ="",
    var cancel_rule: String? ="",
    var location : String? ="",

    var outlet_title : String? ="",
    var intro : String? ="",
    var contact : String? ="",
    var detail_notice : String? ="",

    var outletTimeList : List<FrFacilityTimeList>?=null,
    var outletBreakingTimeList : List<FrFacilityBreakTimeList>?=null,
    var outletSubFileList : List<FrFileList>

    ):Serializable {

    // Thumbnail paths: the main one (when a main file exists) followed by each sub file's thumbnail
    fun getFilePathList(): List<String> {
        var result: ArrayList<String> = arrayListOf<String>()
        if (this.file_path.isNotBlankText()){
            result.add(this.thumb_file_path ?:"")
        }
        if (this.outletSubFileList.isNotEmpty()){
            this.outletSubFileList.forEach {
                // Sub files with a blank thumbnail are skipped, so the result can be shorter than
                // the sub file count plus one.
                if (it.thumb_file_path.isNotBlankText()) {
                    result.add(it.thumb_file_path)
                }
            }
        }
        return result
    }

    fun getLocationString(): String {
        val location = if (this.location.isNotBlankText()){
            this.location
        }else{
            (this.room_building_name+ " "+this.room_floor_name).trim()
        }
        // The first branch keeps the nullable type, so the elvis yields a non-null String.
        return location ?: ""
    }

}
