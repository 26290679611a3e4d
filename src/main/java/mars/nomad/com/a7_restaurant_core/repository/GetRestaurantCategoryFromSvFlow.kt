/*
 * Fetches the restaurant categories for the current company from the server while holding the user
 * network controller, passing the check-in auth code and display language. On success, each
 * category is stamped with the current display language and saved, then the whole list is emitted
 * to the collector.
 */
package mars.nomad.com.a7_restaurant_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import restaurant.service.RestaurantApi

/**
 * repository: 식당 카테고리 가져오기 (from 서버), 받은 카테고리는 DB에 저장
 */
internal suspend fun RestaurantRepositoryImpl.getRestaurantCategoryFromSvFlow(emmitter: FlowCollector<List<RestaurantCategory2020>>) {
    userNetworkController
        .waitAndRun {
            ResponseUnwrapper.unwrap(
                with(mApi.createPlainApi(RestaurantApi::class.java)) {
                    val companySeq = myInfo.companySeq
                    val authCode = myInfo.getCheckIn()?.authCode.toString()
                    val langCode = LanguageUtils.getLanguageDisplayName(null)
                    fetchRestaurantCategories(
                        companySeq,
                        authCode,
                        langCode
                    )
                }
            )
        }.isSuccessSuspend { card ->
            for (cat in card.restaurantCategoryList) {
                // The language is set before saveData, so both the saved rows and the emitted list
                // carry this tag.
                cat.langCode = LanguageUtils.getLanguageDisplayName(null)
                cat.saveData()
            }
            emmitter.emit(card.restaurantCategoryList)
        }.isErrorSuspend {
            // Rethrowing the error ends the collecting flow with this exception, and nothing is
            // emitted.
            throw it
        }
}
