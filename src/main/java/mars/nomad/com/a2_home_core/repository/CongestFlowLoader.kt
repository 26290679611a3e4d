/*
 * Fetches the congestion list for the current language code through the repository's network
 * controller and tags each entry with that code. It sorts the list with
 * CongestServerOrderComparator, replaces that language's cached DbCongest rows with it and emits
 * the sorted list. A failed request is rethrown to the caller.
 */
package mars.nomad.com.a2_home_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import logging.ErrorLogger
import mars.nomad.com.a2_home_core.db.DbCongest
import org.litepal.crud.DataSupport

/**
 * 혼잡도 API 호출 → 결과 처리 script.
 */
class CongestFlowLoader(
    private val repository: HomeRepositoryImpl,
) {
    suspend operator fun invoke(
        collector: kotlinx.coroutines.flow.FlowCollector<List<mars.nomad.com.a2_home_core.db.DbCongest>>,
    ) {
        val langCode = LanguageUtils.getLanguageDisplayName(null)
        repository.userNetworkController.waitAndRun { LoadCongestFromServerBlock(repository, langCode).invoke() }.isSuccessSuspend(
            { response ->
                val congestList = response.congestList.onEach { it.langType = langCode }
                val serverSorted = congestList.sortedWith(CongestServerOrderComparator())
                // 해당 언어의 기존 캐시를 지우고 서버 결과로 교체
                try {
                    // Only rows of this language are deleted, so cached lists for other languages
                    // stay.
                    DataSupport.deleteAll(DbCongest::class.java, "langType = ?", langCode)
                    DataSupport.saveAll(serverSorted)
                } catch (e: Exception) {
                    // A failed cache write is only logged, and the server list is still emitted
                    // below.
                    ErrorLogger.logError(e)
                }
                collector.emit(serverSorted.toList())
            },
        ).isErrorSuspend { throw it }
    }
}
