/*
 * Holds one photo or video item for a viewer as a mutable, serializable value, and answers two
 * questions about it: whether its file is already in the download directory, and whether its
 * expiry date has passed. Both download checks build the local file from key plus fileName under
 * StoragePaths.downloadPath. The expiry check reads expireDate through DateUtils.isoDate.
 * Equality, hashing and toString cover all thirteen constructor fields.
 */
package mars.nomad.com.l8_datamodel.common

import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.io.File
import java.io.Serializable
import java.util.Calendar
import decoder.StringDecoder
import storage.StoragePaths
import logging.ErrorLogger
import text.validation.CouponFormatter

data class PhotoViewer(
    var type: String,
    var title : String? = "",
    var regDate: String? = "",  // 게시물 등록일
    var fullPath : String,      // fullPath 또는 VideoPath (동영상일경우...)
    var thumbPath  : String? ="",
    var key : String? = "",
    var post_seq: String? = "",
    var post_detail_seq: String? = "",
    var localVideoPath  : String? ="",  // 썸네일 완성후 그다음 파일다운로드 완료시 여기에 저장한다.. (이 값이 empty면 아직 다운로드 전이거나 다운중임)
    var expireDate: String? = "",
    var useFullPath : Boolean = false,
    var fileName : String? = "",
    var isLocal : Int=0
) : Serializable {

    /**
     * Shared constants. Two are strings produced by StringDecoder, while PHOTOVIEWER_MOV_SILENCE
     * is a mutable Int that starts at 0.
     */
    companion object {
        val PHOTOVIEWER_IMG = StringDecoder.decode("WP3Y1KzP+risXUbAmfU0iw==")
        var PHOTOVIEWER_MOV_SILENCE = 0
        val PHOTOVIEWER_MOV = StringDecoder.decode("k3sDhfFzhxXlpC692gmpxw==")
    }

    override fun toString(): String {

        // Lists every field in declaration order, so a new field must be added here by hand.
        return "PhotoViewer(type=$type, title=$title, regDate=$regDate, fullPath=$fullPath, thumbPath=$thumbPath, key=$key, post_seq=$post_seq, post_detail_seq=$post_detail_seq, localVideoPath=$localVideoPath, expireDate=$expireDate, useFullPath=$useFullPath, fileName=$fileName, isLocal=$isLocal)"
    }


    /**
     * Compares the same thirteen fields that hashCode combines, so equal objects always hash
     * equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoViewer) return false

        if (this.type != other.type) return false
        if (this.title != other.title) return false
        if (this.regDate != other.regDate) return false
        if (this.fullPath != other.fullPath) return false
        if (this.thumbPath != other.thumbPath) return false
        if (this.key != other.key) return false
        if (this.post_seq != other.post_seq) return false
        if (this.post_detail_seq != other.post_detail_seq) return false
        if (this.localVideoPath != other.localVideoPath) return false
        if (this.expireDate != other.expireDate) return false
        if (this.useFullPath != other.useFullPath) return false
        if (this.fileName != other.fileName) return false
        if (this.isLocal != other.isLocal) return false
        return true
    }

    /**
     * Uses the usual multiply-by-31 scheme, with a null field counting as 0 and useFullPath as 1
     * or 0. Every field is a var, so changing one while the object is a key in a hash-based
     * collection leaves it unfindable.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (regDate?.hashCode() ?: 0)
        result = 31 * result + fullPath.hashCode()
        result = 31 * result + (thumbPath?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (post_seq?.hashCode() ?: 0)
        result = 31 * result + (post_detail_seq?.hashCode() ?: 0)
        result = 31 * result + (localVideoPath?.hashCode() ?: 0)
        result = 31 * result + (expireDate?.hashCode() ?: 0)
        result = 31 * result+ (if (useFullPath) 1 else 0)
        result = 31 * result+ (fileName?.hashCode() ?: 0)
        result = 31 * result+ isLocal.hashCode()
        return result
    }

    /**
     * The file name is key followed directly by fileName: key "a1" and fileName "x.jpg" give
     * downloadPath/a1x.jpg. A null part is inserted as the text "null". Any exception is logged
     * and reported as not downloaded.
     */
    fun isDownloaded():Boolean {
        try {
            val fullFile = File(StoragePaths.downloadPath,"${key}${fileName}")
            ErrorLogger.logDebug("[PHOTOVIEWER] FILE FULL : " +fullFile.absolutePath )

            return fullFile.exists()

        } catch (e:Exception) {
            ErrorLogger.logException(e)
            return false
        }
    }

    /**
     * Follows the same path rule as isDownloaded. Returns null when the file is absent or building
     * it throws.
     */
    fun getDownloadedFile():File? {
        try {
            val file = File(StoragePaths.downloadPath,"${key}${fileName}")
            if (file.exists()) {
                return file
            }

        } catch (e:Exception) {
            ErrorLogger.logException(e)
        }
        return null

    }

    fun isNotExpired():Boolean { //중요!! 만료된것은 false.. 아닌것은 true
        try {
            if (!CouponFormatter.isNotEmpty(expireDate)) {
                return true //expireDate가 빈칸일 경우는 걍 만료기간이 없다고 판단함.
            }
            val fmt = DateUtils.isoDate
            val date = fmt.parse(expireDate ?: "")!!//12시 지나면 만료된 문자..23시 59 분까지 사용가능해야함.
            val cal = Calendar.getInstance()
            cal.time=date
            cal.set(Calendar.HOUR, 23)
            cal.set(Calendar.MINUTE, 59)
            cal.set(Calendar.SECOND, 59)
            val exp = cal.time.time
            val nowTime = System.currentTimeMillis() //현재시간
            // A difference of exactly 0 already counts as expired.
            val diffTime = (exp - nowTime)
            if (diffTime<=0) {
                return false //만료됨
            }

        } catch (e:Exception) {
            ErrorLogger.logException(e)

        }

        return true//만료안됨

    }


}
