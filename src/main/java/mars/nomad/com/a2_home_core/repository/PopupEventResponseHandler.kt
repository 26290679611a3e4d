/*
 * Sets the popup flag to 1, the language code, a view type and a JSON copy of notice_data on each
 * server popup event. It then passes the server and cached lists to DbPopupEvent.mergeNotSeenDates
 * and emits the server list.
 */
package mars.nomad.com.a2_home_core.repository

import com.google.gson.Gson
import mars.nomad.com.a2_home_core.api.PopupEventResponse
import mars.nomad.com.a2_home_core.db.DbPopupEvent

/**
 * API 응답 처리 script.
 */
class PopupEventResponseHandler(
    private val langCode: String,
    private val originalList: List<DbPopupEvent>,
    private val collector: kotlinx.coroutines.flow.FlowCollector<List<DbPopupEvent>>,
) {
    suspend operator fun invoke(response: PopupEventResponse) {
        val serverResult = response.dowhatEventList
        serverResult.forEach {
            it.isDowhatPopup = 1
            it.langType = langCode
            it.notice_data = it.notice_data
            // An event with a null or empty event_path gets viewType 1, and any other event gets
            // 0.
            it.viewType = if (it.event_path.isNullOrEmpty()) 1 else 0
            it.notice_data_db = Gson().toJson(it.notice_data)
        }
        DbPopupEvent.mergeNotSeenDates(langCode, serverResult, originalList, 1)
        collector.emit(serverResult)
    }
}
