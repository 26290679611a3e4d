package mars.nomad.com.a2_home_core.repository

import response.ResponseUnwrapper
import result.ApiResult
import mars.nomad.com.a2_home_core.api.UserMainContentsResponse

suspend fun HomeRepositoryImpl.loadMainContentsFromServerRequest(
    langCode: String,
): ApiResult<UserMainContentsResponse> {

    // The company and check-in code are read on each call. The raw response is wrapped into an ApiResult.
    return ResponseUnwrapper.unwrap(

        homeApiService.fetchMainContents(
            userInfo.companySeq,
            langCode,
            userInfo.authCode
        )
    )

}
