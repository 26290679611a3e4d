/*
 * Fetches the review candidates for the stored company and hotel and emits that list once each
 * time the flow is collected. An API error is rethrown as an Exception carrying the API message,
 * so collectors must catch it.
 */
package mars.nomad.com.a5_roomservice_core.repository

import response.unwrap
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate

fun RoomServiceRepositoryImpl.loadCanReviewListFlow(): Flow<List<RoomServiceReviewCandidate>> = flow {
    val response = api.getReviewCandidates(
        companySeq = myInfo.companySeq,
        hotelSeq = myInfo.hotelSeq,
        authCode = myInfo.authCode,
        langType = LanguageUtils.getLanguageDisplayName(null)
    ).unwrap()
    when (response) {
        is ApiResult.Success -> {
            emit(response.data.roomserviceList)
        }

        is ApiResult.Error  -> throw Exception(response.message)
    }

}
