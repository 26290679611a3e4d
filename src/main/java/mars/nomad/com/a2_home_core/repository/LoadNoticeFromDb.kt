package mars.nomad.com.a2_home_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.db.DbNotice2020
import org.litepal.crud.DataSupport

/**
 * local proxy flow: emits the stored notice list for the current language.
 */
internal suspend fun FlowCollector<List<DbNotice2020>>.loadNoticeFromDb() {
    // Rows are filtered by the langType tag that processNoticeResponse writes, so notices saved
    // under another language are not returned.
    val langCode = LanguageUtils.getLanguageDisplayName(null)
    emit(
        DataSupport.where("langType = ?", langCode).find(DbNotice2020::class.java) ?: emptyList()
    )
}
