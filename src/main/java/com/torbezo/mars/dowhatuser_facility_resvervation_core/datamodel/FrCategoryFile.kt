/*
 * Serializable record linking a category_seq to a file path and thumbnail path.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

data class FrCategoryFile(
    var category_seq : Int? = 0,
    var file_path : String? = "",
    var thumb_path : String? = ""
) : Serializable
