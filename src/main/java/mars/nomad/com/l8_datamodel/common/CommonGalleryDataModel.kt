/*
 * Describes one gallery item by its paths, date, selection flags and a type tag, and is
 * Serializable. The two helpers classify the item by its type tag.
 */
package mars.nomad.com.l8_datamodel.common

import decoder.StringDecoder
import java.io.Serializable

data class CommonGalleryDataModel(
    var fullPath: String = "",
    var regDate: String = "",
    var type: String = "", // image/(mov|mp4)
    var isSelected: Boolean = false,
    var dontAsk: Boolean = false,
    var thumbnail: String = "",
    var thumb_path: String = "",
    var file_path: String = "",
    var file_name: String = "",
    var res_id: Int = 0
): Serializable{
    /**
     * An empty type counts as an image, so a default-built item is an image and never a video.
     */
    fun isImage() = type == "" || type == "img" || type == "IMG"
    /**
     * The "mp4" suffix check ignores case, so "MP4" and "video/mp4" both count. The other checks
     * need an exact match.
     */
    fun isVideo() = type == "mov" || type == StringDecoder.decode("k3sDhfFzhxXlpC692gmpxw==") || type == "VIDEO" || type.endsWith("mp4",true)
}
