/*
 * Declares a bodiless HTTP DELETE call that withdraws the current user's account.
 */
package mars.nomad.com.dowhatuser_withdraw.data

import com.torbezo.mars.http.HttpResponse
import retrofit2.http.HTTP

interface WithdrawApi {
    @HTTP(path = "/api/user/withdraw", method = "DELETE", hasBody = false)
    suspend fun withdraw(): HttpResponse
}
