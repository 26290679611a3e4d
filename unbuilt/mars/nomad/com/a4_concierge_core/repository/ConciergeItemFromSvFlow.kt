package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import result.toResult
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a4_concierge_core.api.ConciergeUserItemListResponse
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.db.MemberPrice

/**
 * Language code is taken from the current display language, matching the code stamped on saved
 * items.
 */
internal suspend fun fetchConciergeItemsFromSv(
    repository: ConciergeRepositoryImpl,
    categorySeq: Int
) : ApiResult<ConciergeUserItemListResponse>{
    return repository.api.getConciergeUserItems(
        memberSeq = repository.myInfo.getMemberSeq(),
        bDate = repository.myInfo.getBDate(),
        langCode = LanguageUtils.getLanguageDisplayName(null),
        categorySeq = categorySeq
    ).toResult()
}

/**
 * Stamps each concierge with the current language and saves it before emitting, so later cache
 * reads return the same items.
 */
internal suspend fun FlowCollector<List<Concierge2020>>.emitConciergeItemsFromSv(
    response : ConciergeUserItemListResponse
){
    // Queries MemberPrice; the result is not used here.
    MemberPrice.getList(MemberPrice::class.java)
    // An empty conciergeList saves nothing and emits an empty list.
    response.conciergeList.forEach { concierge ->
        concierge.apply {
            langCode = LanguageUtils.getLanguageDisplayName(null)
        }.saveData()
    }
    emit(response.conciergeList)
}

/**
 * Rethrows so the error reaches the flow collector.
 */
internal suspend fun throwConciergeItemsFromSvError(
    error : Exception
){
    throw error
}
