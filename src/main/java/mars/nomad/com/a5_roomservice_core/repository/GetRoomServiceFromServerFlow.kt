/*
 * Fetches one category's room services from the server for the current display language and tags
 * each item with that language. It then caches the items under that language and emits the sorted
 * list once per collection. An error response is rethrown, which ends the flow before anything is
 * cached or emitted.
 */
package mars.nomad.com.a5_roomservice_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.dowhatuser_common.db.MemberPrice
import database.DatabaseHelper

internal fun RoomServiceRepositoryImpl.getRoomServiceFromServerFlow(categorySeq: Int): Flow<List<RoomService>> {
    return flow {

        // Captured once, so the request, the langType tags and the cache key use the same
        // language.
        val nowLangName = LanguageUtils.getLanguageDisplayName(null)

        networkController.waitAndRun {
            ResponseUnwrapper.unwrap(
                api.getRoomServices(
                    myInfo.companySeq,
                    myInfo.authCode,
                    nowLangName,
                    categorySeq
                )
            )
        }.isSuccessSuspend { response ->

            // Tag every item with the requested language
            val list = response.roomserviceList.onEach {
                it.langType = nowLangName
            }
            // Load the member price table
            DatabaseHelper.getList(MemberPrice::class.java)
            list.forEach { item ->
                item.apply {
                    // The language is read again here instead of using nowLangName, so langCode
                    // can differ from langType if the language changes during the request.
                    langCode = LanguageUtils.getLanguageDisplayName(null)
                }
            }
            // Cache the list for this language
            RoomService.saveByLangCode(nowLangName, list)

            val sortedList= sortRoomServices(list)

            emit(sortedList)
        }.isErrorSuspend {
            throw it
        }
    }
}
