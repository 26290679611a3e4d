/*
 * Declares reading, updating and mapping the app's languages, with each result wrapped in
 * ApiResult.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.al4_languagepack.entity.NsLanguage
import result.ApiResult

interface LanguageRepository {
    /**
     * getLanguageMap is the only synchronous method here. The other two suspend.
     */
    fun getLanguageMap(languages: List<Any>): ApiResult<Unit>

    /**
     * The available languages come back as NsLanguage entries.
     */
    suspend fun getLanguages(): ApiResult<List<NsLanguage>>

    suspend fun updateLanguages(): ApiResult<Unit>
}
