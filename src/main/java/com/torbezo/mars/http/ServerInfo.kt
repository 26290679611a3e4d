package com.torbezo.mars.http

import android.content.Context
import com.torbezo.mars.dowhat2020.R
import org.koin.core.KoinComponent
import org.koin.core.get
import java.io.Serializable

data class ServerInfo(
    val was: String,
    val dfs: String,
    val cas: String = "",
    val rts: String = "",
    val rtsPort: String = "",
    val ptms: String = "",
    val racos: String,
) : Serializable {
    companion object : KoinComponent {
        const val URL_WAS_NOMAD_CLOUD = "https://service-host.example:41012"
        private const val URL_DFS_NOMAD_CLOUD = "https://service-host.example:41013/"
        private const val URL_PTMS_NOMAD_CLOUD = "https://service-host.example:21011"
        private const val URL_RACOS = "http://partner-host.example:5117"
        private const val URL_WAS_CHESTERTONES_STANDBY = "http://standby-host.example:17214"
        private const val URL_DFS_CHESTERTONES_STANDBY = "http://standby-host.example:16213/"
        private const val URL_PTMS_CHESTERTONES_STANDBY = "http://standby-host.example:17214"
        private const val URL_WAS_NOMAD_USER_STANDBY = "http://standby-host.example:17214"
        private const val URL_DFS_NOMAD_USER_STANDBY = "http://standby-host.example:17213/"
        private const val URL_PTMS_NOMAD_USER_STANDBY = "http://192.168.0.9:17211"
        private const val URL_WAS_SEOLHAEWON_STANDBY = "http://standby-host.example:17214"
        private const val URL_DFS_SEOLHAEWON_STANDBY = "http://standby-host.example:17215/"
        private const val URL_PTMS_SEOLHAEWON_STANDBY = "http://standby-host.example:17211"

        /** The servers this build talks to: all of them at the base URL of the setting R.string.server_was. */
        fun createForHttp(): ServerInfo {
            val was = get<Context>().getString(R.string.server_was)
            return ServerInfo(was = was, dfs = "$was/", ptms = was, racos = was)
        }
    }
}
