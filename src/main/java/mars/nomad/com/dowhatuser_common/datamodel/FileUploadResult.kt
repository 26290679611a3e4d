/*
 * Pairs an uploaded file's sequence number with its path, defaulting to 0 and an empty string.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

data class FileUploadResult(var fileSeq: Int = 0, var filePath: String = "") : Serializable {
    override fun toString(): String {
        return "FileUploadResult(fileSeq=$fileSeq, filePath=$filePath)"
    }

}
