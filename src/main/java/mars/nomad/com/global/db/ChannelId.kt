/*
 * Returns the first stored ChannelId row, or builds one whose channelId is the current epoch
 * milliseconds as text and whose version is the app's version name. A NameNotFoundException is
 * logged and the version becomes UNSPECIFIED.
 */
package mars.nomad.com.global.db

import android.content.pm.PackageManager
import com.torbezo.mars.dowhat2020.ActivityRoot
import java.io.Serializable
import logging.ErrorLogger
import org.koin.core.KoinComponent
import org.litepal.crud.DataSupport

data class ChannelId(
    var channelId: String,
    var version: String
) : DataSupport(), Serializable {
    companion object : KoinComponent {
        /**
         * Only a newly built row is saved, because also binds to the constructor call rather than
         * to the elvis result. An existing row is returned unchanged.
         */
        fun findOrCreate(root: ActivityRoot): ChannelId =
            DataSupport.findFirst(ChannelId::class.java)
                ?: ChannelId(
                    channelId = System.currentTimeMillis().toString(),
                    version = try {
                        root.packageManager.getPackageInfo(root.packageName, 0).versionName
                    } catch (exception: PackageManager.NameNotFoundException) {
                        ErrorLogger.e(exception)
                        "UNSPECIFIED"
                    }
                )
                    .also { it.save() }
    }
}
