package mars.nomad.com.a4_concierge_core.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020

/**
 * Reads only the local cache for the current company and hotel, with no network call; emits exactly
 * one list.
 */
internal fun ConciergeRepositoryImpl.getConciergeCategoryFormDBFlow(): Flow<List<ConciergeCategory2020>> =
    flow<List<ConciergeCategory2020>>{
        emit(ConciergeCategory2020.getCachedData(myInfo.companySeq, myInfo.hotelSeq))
    }
