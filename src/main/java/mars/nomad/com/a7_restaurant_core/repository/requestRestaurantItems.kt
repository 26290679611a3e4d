/*
 * Requests a category's restaurants and returns the unwrapped result, which callers branch on with
 * their success and error handlers.
 */
package mars.nomad.com.a7_restaurant_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import mars.nomad.com.a7_restaurant_core.api.UserRestaurantResponse
import restaurant.service.RestaurantApi

internal suspend fun requestRestaurantItems(
    repository: RestaurantRepositoryImpl,
    categorySeq: String
): ApiResult<UserRestaurantResponse> {

    val response =
        repository.mApi.createPlainApi(RestaurantApi::class.java)
            .fetchRestaurants(
                companySeq = repository.myInfo.companySeq,
                authCode = repository.myInfo.getCheckIn()?.authCode.toString(),
                langType = LanguageUtils.getLanguageDisplayName(null),
                categorySeq = categorySeq
            )

    val apiResult = ResponseUnwrapper.unwrap(response)

    return apiResult
}
