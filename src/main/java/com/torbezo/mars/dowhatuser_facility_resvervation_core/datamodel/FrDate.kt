/*
 * Serializable calendar date extending BaseDate, adding clickable (default true) and selected
 * (default false) flags.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import com.torbezo.mars.l14_calendar.entity.BaseDate

import java.io.Serializable

data class FrDate(
    var isClickable : Boolean = true,
    var isSelected: Boolean = false
) : BaseDate(),
    Serializable
