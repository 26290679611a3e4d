/*
 * Calls the logout API and unwraps its response into the ApiResult that logoutFlow checks.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.http.HttpResponse
import result.ApiResult
import response.ResponseUnwrapper

suspend fun CommonRepositoryImpl.logoutRequest(): ApiResult<HttpResponse> {
    return ResponseUnwrapper.unwrap(
        api.logout()
    )
}
