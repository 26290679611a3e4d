package mars.nomad.com.l8_datamodel.contents

import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.io.File
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import storage.StoragePaths
import text.validation.CouponFormatter as StringUtil

data class PostContentsFile2020 (
    var fileName: String,
    var path: String,
    var extension: String?,
    var size: Long? = 0,
    var expireDate: String? = "",
    var local: String? = null,
    /** 기본 0 */
    var fileSeq: Int = 0,
    /** 파일복제본이냐? 1이면 복제본 - 기본 0 */
    var isCopy: Int = 0,
    var thumbPath: String? = "" ): Serializable {

    fun isDownloaded(msgKey: String): Boolean
    {
        try {
            return File(StoragePaths.baseDir, msgKey + fileName).exists()
        } catch (e: Exception) { }
        return false
    }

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
