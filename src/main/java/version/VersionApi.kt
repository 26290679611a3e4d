/*
 * Declares the single GET call that fetches app version data.
 */
package version

import com.torbezo.mars.messengerv2_version.data.api.VersionInfoResponse
import retrofit2.http.GET

interface VersionApi {

    @GET("/api/etc/appdata") 
    suspend fun getVersionInfo(): VersionInfoResponse
}
