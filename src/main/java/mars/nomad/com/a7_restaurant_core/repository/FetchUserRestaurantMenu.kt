/*
 * Fetches a restaurant menu for an item from the server and unwraps the network response into an
 * ApiResult. Company and auth values come from the caller when given, and otherwise from the
 * user's stored info.
 */
package mars.nomad.com.a7_restaurant_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import restaurant.service.RestaurantApi
import mars.nomad.com.a7_restaurant_core.api.UserRestaurantResponse
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import response.ResponseUnwrapper

internal suspend fun RestaurantRepositoryImpl.fetchUserRestaurantMenu(
    itemSeq: String,
    customCompanySeq: String?,
    customAuthCode: String?
): ApiResult<UserRestaurantResponse> {
    val restaurantApi = mApi.createPlainApi(RestaurantApi::class.java)
    val companySeq = customCompanySeq ?: myInfo.companySeq

    // With no check-in record, info?.authCode.toString() gives the text "null", and that text is
    // sent as the auth code.
    var authCode = customAuthCode ?: run {
        val info: DbUserCheckInInfo? = myInfo.getCheckIn()
        info?.authCode.toString()
    }

    // This is the same language lookup used when saved menus are tagged.
    val langCode = LanguageUtils.getLanguageDisplayName(null)

    val networkResponse = restaurantApi.fetchRestaurant(
        itemSeq,
        companySeq,
        authCode,
        langCode
    )

    return ResponseUnwrapper.unwrap(networkResponse)
}
