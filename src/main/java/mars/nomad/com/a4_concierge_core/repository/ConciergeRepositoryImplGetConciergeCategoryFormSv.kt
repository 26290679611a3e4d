/*
 * Fetches concierge categories for the session's company in the current display language, replaces
 * the locally cached categories with them, and then emits the fetched list once; a failed request
 * ends the flow with its error.
 */
package mars.nomad.com.a4_concierge_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020
import database.DatabaseHelper

internal fun ConciergeRepositoryImpl.getConciergeCategoryFormSvFlow(): Flow<List<ConciergeCategory2020>>  =
    flow<List<ConciergeCategory2020>> {
        userNetworkController.waitAndRun {
            ResponseUnwrapper.unwrap(
                api.getConciergeCategories(
                    myInfo.companySeq,
                    myInfo.authCode,
                    LanguageUtils.getLanguageDisplayName(null)
                )
            )
        }.isSuccessSuspend {
            // Replace the cached categories with the server's list
            DatabaseHelper.deleteAll(ConciergeCategory2020::class.java)
            // Each category is tagged with the language it was requested in before it is saved, so
            // cached rows record their language.
            it.conciergeCategoryList.forEach { category ->
                category.langCode = LanguageUtils.getLanguageDisplayName(null)
                category.saveData()
            }
            // Emission comes after saving, so collectors receive a list that is already cached.
            emit(it.conciergeCategoryList)
        }.isErrorSuspend {
            // Failures surface as a flow exception rather than an empty list.
            throw it
        }
    }
