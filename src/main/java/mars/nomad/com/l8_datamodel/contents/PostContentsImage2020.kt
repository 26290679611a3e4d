package mars.nomad.com.l8_datamodel.contents

import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.io.File
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import decoder.StringDecoder
import app.media.FileUtil
import storage.StoragePaths
import logging.ErrorLogger
import text.validation.CouponFormatter as StringUtil

data class PostContentsImage2020 (
    var path: String,
    var extension: String?,
    var width: Int,
    var height: Int,
    var thumbPath: String? = "",
    var localPath: String? =null,
    var fileSize: String? = null,
    var expireDate: String? = "",
    var thumbnailPath: String? = "",
    var is_silence: Int? = 0,
    var size: String? = null
) : Serializable {

    fun getFileName(): String
    {
        return FileUtil.getLastSegment(path, StringDecoder.decode(""))
    }

    fun getSize20201220(): String?
    {
        return if (StringUtil.isNotEmpty(size)) size else fileSize
    }

    /**************
     * 썸네일 경로가 있으면 썸네일 경로를, 없으면 원본 경로를 돌려준다.
     */
    fun getThumbnailPathIfNotNull(): String?
    {
        if (path.equals(StringDecoder.decode(""), true))
        {
            return path
        }

        if (StringUtil.isNotEmpty(thumbnailPath))
        {
            return thumbnailPath
        }

        return path
    }

    fun isDownloaded(msgKey: String = ""): Boolean
    {
        try {
            val file = File(
                StoragePaths.baseDir,
                msgKey + FileUtil.getLastSegment(path, StringDecoder.decode(""))
            )

            ErrorLogger.log( "[PostContentsImage2020] FILE FULL : " + file.absolutePath )
            return file.exists()
        } catch (e: Exception) { }

        return false
    }

    /**
     * @return true : 아직 만료되지 않음, false : 만료됨
     */
    fun isNotExpired(): Boolean
    {
        try
        {
            if (StringUtil.isNotEmpty(expireDate))
            {
                val date: Date = DateUtils.todayFormat.parse(expireDate?:"")!!

                // 만료 시간은 23 시 59분 59초로 지정한다.
                val expireTime = Calendar.getInstance()
                expireTime.time = date
                expireTime.set(Calendar.HOUR, 23)
                expireTime.set(Calendar.MINUTE, 59)
                expireTime.set(Calendar.SECOND, 59)

                return expireTime.time.time - System.currentTimeMillis() > 0
            }
        } catch (e: Exception) { }

        return true
    }
}
