/*
 * Models one video or photo attached to a post and answers questions about it: whether a local
 * copy exists, whether its expiry date has passed, its file name and which size text to show.
 * isDownloaded and getFileName take the same last segment of path, and isDownloaded prefixes it
 * with a message key.
 */
package mars.nomad.com.l8_datamodel.contents

import app.media.FileUtil
import logging.ErrorLogger
import text.validation.CouponFormatter
import storage.StoragePaths
import decoder.StringDecoder
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils

import java.io.File
import java.io.Serializable
import java.util.Calendar

/**
 * File (video, photo) contents of a post.
 */
data class PostContentsVideo2020(
        var path : String,
        var extension : String?,
        var width : Int,
        var height : Int,
        var thumbnail : String?,
        var local : String? = null,
        var localThumbnail : String? = null,
        var thumbnailPath : String? = null,
        var fileSize : String? = null,
        var expireDate : String ?= "",// 종료일
        var is_silence : Int = 0,
        var size : String ?= ""
) : Serializable {

        fun isDownloaded(msgKey : String): Boolean {
                try{
                        // The checked file is msgKey followed by getFileName()'s segment, inside
                        // StoragePaths.dir; for msgKey "42" and segment "clip.mp4" it is
                        // "42clip.mp4". Any exception yields false.
                        val localFile = File(StoragePaths.dir, msgKey + FileUtil.getLastSegment(path, StringDecoder.decode("DCZoFlVZGmGMNDTZGsS+4w==")))
                        ErrorLogger.log("[PostContentsVideo2020] FILE FULL : ${localFile.absolutePath}")

                        return localFile.exists()
                }catch (e : Exception){
                        return false
                }
        }

        fun isNotExpired() : Boolean{
                try{
                        // When CouponFormatter.isValid rejects expireDate, the item counts as
                        // never expiring.
                        if(!CouponFormatter.isValid(expireDate)) return true

                        val df = DateUtils.todayFormat
                        val date = df.parse(expireDate?:"")
                        val cal = Calendar.getInstance()
                        cal.time = date!!
                        cal.set(Calendar.HOUR, 23)
                        cal.set(Calendar.MINUTE, 59)
                        cal.set(Calendar.SECOND, 59)
                        val currentDate = System.currentTimeMillis()

                        // The difference is in milliseconds: an expiry instant 1000 ms after now
                        // gives 1000, so true; zero or less gives false.
                        val diffSeconds = cal.time.time - currentDate

                        return when{
                                diffSeconds <= 0 -> false
                                else -> true
                        }
                }catch (e : Exception){
                        // A parse failure or null date also lands here, so bad dates count as not
                        // expired.
                        return true
                }
        }
        fun getFileName() : String{
                return FileUtil.getLastSegment(path, StringDecoder.decode("DCZoFlVZGmGMNDTZGsS+4w=="))
        }

        fun getSize20201220(): String? {
                // Falls back to fileSize, which may be null, whenever size fails the check.
                if(CouponFormatter.isValid(size))
                        return size
                return fileSize
        }

}
