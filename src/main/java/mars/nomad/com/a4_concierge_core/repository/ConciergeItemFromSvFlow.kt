/*
 * Loads a category's concierge items from the server and emits them into a flow.
 * getConciergeItemFromSvFlow runs fetchConciergeItemsFromSv inside
 * userNetworkController.waitAndRun. On success, emitConciergeItemsFromSv saves each item with the
 * current language name and then emits the whole list. On error, the exception is rethrown, which
 * ends the flow.
 */
package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import result.ApiResult
import result.toResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a4_concierge_core.api.ConciergeUserItemListResponse
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.db.MemberPrice
import database.DatabaseHelper

internal suspend fun fetchConciergeItemsFromSv(
    repository: ConciergeRepositoryImpl,
    categorySeq: Int
) : ApiResult<ConciergeUserItemListResponse>{
    // The current language display name is sent as langType, the same value later written to each
    // saved item.
    return repository.api.getConciergeItems(
        companySeq = repository.myInfo.companySeq,
        authCode = repository.myInfo.authCode,
        langType = LanguageUtils.getLanguageDisplayName(null),
        categorySeq = categorySeq
    ).toResult()
}

internal suspend fun FlowCollector<List<Concierge2020>>.emitConciergeItemsFromSv(
    response : ConciergeUserItemListResponse
){
    // Queries MemberPrice; the result is not used here.
    DatabaseHelper.getList(MemberPrice::class.java)
    response.conciergeList.forEach { concierge ->
        concierge.apply {
            // Each item gets this language before saveData, so the stored copy carries the
            // language it was requested in.
            langCode = LanguageUtils.getLanguageDisplayName(null)
        }.saveData()
    }
    emit(response.conciergeList)
}

internal suspend fun throwConciergeItemsFromSvError(
    error : Exception
){
    throw error
}

internal fun ConciergeRepositoryImpl.getConciergeItemFromSvFlow(categorySeq: Int): Flow<List<Concierge2020>> = flow {
    userNetworkController.waitAndRun {
        fetchConciergeItemsFromSv(this@getConciergeItemFromSvFlow, categorySeq)
    }.isSuccessSuspend {
        emitConciergeItemsFromSv(it)
    }.isErrorSuspend {
        throwConciergeItemsFromSvError(it)
    }
}
