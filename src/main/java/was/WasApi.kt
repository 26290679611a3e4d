package was

import mars.nomad.com.messengerv2_common.api.JwtRefreshResponse
import retrofit2.http.POST

/** The chat server's WAS calls that the chat module makes. */
interface WasApi {
    /** A new token for the signed-in chat user. */
    @POST("/api/token/refresh")
    suspend fun refreshToken(): JwtRefreshResponse
}
