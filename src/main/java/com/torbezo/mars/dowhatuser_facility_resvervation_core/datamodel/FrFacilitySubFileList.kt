/*
 * Serializable image entry for an outlet, holding a full and thumbnail path, nullable with 0 or
 * empty defaults.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

data class FrFacilitySubFileList(
    var sub_file_seq: Int? = 0,
    var outlet_seq: Int? = 0,
    var file_seq: Int? = 0,
    var file_path: String? = "",
    var thumb_file_path: String? = ""
): Serializable
