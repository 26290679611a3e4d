/*
 * Emits the stored main contents for the language name from LanguageUtils. A null lookup becomes
 * an empty list, so collectors always get a list.
 */
package mars.nomad.com.a2_home_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.db.DbMainContents2020
import mars.nomad.com.a2_home_core.db.findContents

suspend fun loadMainContentsFromDb(
    flow: FlowCollector<List<DbMainContents2020>>
) {

    flow.emit(DbMainContents2020.findContents(LanguageUtils.getLanguageDisplayName(null)) ?: emptyList())
}
