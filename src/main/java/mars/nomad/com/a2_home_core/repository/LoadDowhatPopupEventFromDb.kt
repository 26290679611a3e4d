/*
 * Looks up stored popup events for the language name from LanguageUtils with isDowhat set to 1,
 * then emits them in ascending order_num order.
 */
package mars.nomad.com.a2_home_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.db.DbPopupEvent

suspend fun loadDowhatPopupEventFromDb(
    flow: FlowCollector<List<DbPopupEvent>>
) {

    flow.emit(
        DbPopupEvent.findPopups(
            langType = LanguageUtils.getLanguageDisplayName(null),
            isDowhat = 1
        ).sortedWith(OrderNumComparator())
    )
}
