/*
 * Serializable facility category record whose nullable fields default to zero or empty text, with
 * helpers that turn its start and end timestamps into a display range and collect its thumbnail
 * paths.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import logging.ErrorLogger
import java.io.Serializable

data class FrCategory(
    var category_seq : Int? = 0,
    var category_name : String? = "",
    var contents : String? = "",
    var start_time : String? = "",
    var end_time : String? = "",
    var per_hour : Int? = 0,
    var use_time : Int? = 0,
    var is_expose : Int? = 0,
    var order_num : Int? = 0,
    var fileList : List<FrCategoryFile>? = listOf(),

) : Serializable {
    /**
     * If parsing or formatting either time throws, including a null parse result failing the !!
     * checks, the result is an empty string.
     */
    fun getRunTimeText() : String {
        try {
            val shortDate = DateUtils.shortDateWithWeekday
            val dateFormatZ = DateUtils.dateFormatZ
            val startDate = dateFormatZ.parse(start_time ?: "")
            val endDate = dateFormatZ.parse(end_time ?: "")

            val time12UK = DateUtils.time12Uk
            val startTime = time12UK.format(startDate!!)
            val endTime = time12UK.format(endDate!!)

            return "${startTime}~${endTime}"
        } catch (e : Exception) {
            ErrorLogger.logger.printStackTrace()
        }
        return ""
    }

    fun getFilePathList() : List<String> {
        val list = ArrayList<String>()
        // Entries whose thumb_path fails isNotBlankText are dropped, a null fileList yields an
        // empty list, and file_path is never read.
        fileList?.filter {
            isNotBlankText(it.thumb_path)
        }?.forEach {
            list.add(it.thumb_path ?: "")
        }
        return list
    }

}
