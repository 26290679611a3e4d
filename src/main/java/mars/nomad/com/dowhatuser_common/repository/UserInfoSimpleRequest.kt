/*
 * Packages the user info API call and its unwrap as a suspend lambda that ignores its Unit
 * argument.
 */
package mars.nomad.com.dowhatuser_common.repository

import response.unwrap
import result.ApiResult
import mars.nomad.com.dowhatuser_common.api.UserInfoSimpleResponse

internal fun CommonRepositoryImpl.userInfoSimpleRequest(): suspend (Unit) -> ApiResult<UserInfoSimpleResponse> =
    { api.getUserInfo().unwrap() }
