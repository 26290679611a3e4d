/*
 * Builds a cold flow that, when collected, requests the room service categories for the current
 * display language from the server, tags each category with that language and emits the list once.
 * A failed response is rethrown to the collector.
 */
package mars.nomad.com.a5_roomservice_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory

internal fun RoomServiceRepositoryImpl.getRoomServiceCategoryFromServerFlow(): Flow<List<RoomServiceCategory>> {
    return flow {
        // Read once, so the request parameter and the tag on every category always match.
        val nowLangName = LanguageUtils.getLanguageDisplayName(null)

        // Request the categories for the current language
        networkController.waitAndRun {
            ResponseUnwrapper.unwrap(
                api.getRoomServiceCategories(
                    myInfo.companySeq,
                    myInfo.authCode,
                    nowLangName
                )
            )
        }.isSuccessSuspend { response ->
            val list = response.roomserviceCategoryList.onEach {
                it.langType = nowLangName
            }
            emit(list)
        }.isErrorSuspend {
            // Rethrowing ends the flow with this error, so nothing is emitted and the collector
            // has to catch it.
            throw it
        }
    }
}
