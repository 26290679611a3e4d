/*
 * Serializable file entry whose three fields are non-null with no defaults, so callers must pass
 * all.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

data class FrFileList(
    var file_path: String,
    var thumb_file_path: String,
    var is_main: Int
): Serializable
