/*
 * Loads stored popup events for the current language display name with argument 0, orders them
 * with PopupEventOrderNumComparator and emits the sorted list once.
 */
package mars.nomad.com.a2_home_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.db.DbPopupEvent

/**
 * 1. DB에서 팝업 이벤트 목록을 가져와 Flow로 방출합니다.
 */
internal suspend fun FlowCollector<List<DbPopupEvent>>.emitPopupEventsFromDb() {
    val lang = LanguageUtils.getLanguageDisplayName(null)
    val popups = DbPopupEvent.findPopups(lang, 0)
        .sortedWith(PopupEventOrderNumComparator())
    emit(popups)
}
