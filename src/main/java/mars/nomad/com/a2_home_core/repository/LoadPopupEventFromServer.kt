/*
 * Fetches the popup event list for the user's company and hotel in the current language display
 * name. Each returned event gets its language, a view type and a JSON copy of its notice data.
 * Not-seen dates are then merged with originalList before the list is emitted. An error result is
 * rethrown to the caller.
 */
package mars.nomad.com.a2_home_core.repository

import response.ResponseUnwrapper
import com.google.gson.Gson
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.db.DbPopupEvent

/**
 * 2. 서버에서 팝업 이벤트 목록을 가져와 DB와 병합한 후 Flow로 방출합니다.
 */
internal suspend fun HomeRepositoryImpl.emitPopupEventsFromServer(
    originalList: List<DbPopupEvent>,
    flowCollector: FlowCollector<List<DbPopupEvent>>
) {
    // The same langCode is sent with the request, set on every returned event and passed to the
    // merge.
    val langCode = LanguageUtils.getLanguageDisplayName(null)
    userNetworkController.waitAndRun {
        ResponseUnwrapper.unwrap(
            homeApiService.getPopupEventList(
                companySeq = userInfo.companySeq,
                hotelSeq = userInfo.hotelSeq,
                langType = langCode
            )
        )
    }.isSuccessSuspend { response ->
        response.eventList.onEach {
            it.langType = langCode
            it.notice_data = it.notice_data
            // An event with a non-empty event_path gets viewType 0, and a null or empty path gives
            // 1.
            it.viewType = if (!it.event_path.isNullOrEmpty()) 0 else 1
            it.notice_data_db = Gson().toJson(it.notice_data)
        }

        // This runs before emit, so the merge with originalList happens before collectors see the
        // list.
        DbPopupEvent.mergeNotSeenDates(langCode, response.eventList, originalList, 0)
        flowCollector.emit(response.eventList)
    }.isErrorSuspend { throw it }
}
