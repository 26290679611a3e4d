/*
 * Represents one selectable hour slot on a date, turns its hour text into display strings and
 * picks Android color resources from its selected and clickable flags.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import com.torbezo.mars.nsdefaultprojectsettings.R

import java.io.Serializable

data class FrSelectedTime(
    /**
     * 선택한 날짜
     */
    val date: String,
    val time: String,
    var isSelected:Boolean = false,
    var isClickable: Boolean = true
):Serializable {
    /**
     * Hour text that is not a number becomes 0; e.g. "9" gives AM 9:00, "12" gives PM 12:00, "15"
     * gives PM 3:00.
     */
    fun getTime2(): String {
        val timei = this.time.toIntOrNull() ?: 0
        var times = ""
        if (timei < 12) {
            times = "AM ${timei}:00"
        } else if (timei == 12) {
            times = "PM ${12}:00"
        }
        else {
            times = "PM ${timei-12}:00"
        }

        return times
    }

    fun getTimeFormat(): String {
        val endtime = "${this.time}:00"
        return endtime
    }

    /**
     * A non-clickable slot stays colorF6 whatever isSelected is.
     */
    fun getBackgoundColor():Int {
        if(isClickable) {
            return when(isSelected) {
                true -> R.color.colorPrimaryDoWhat
                false -> R.color.colorWhite
            }
        } else return R.color.colorF6
    }

    fun getTextColor():Int {
        return when(isSelected) {
            true -> R.color.colorWhite
            false -> R.color.color88
        }
    }
}
