/*
 * Fetches one page of reviews for a room service and emits the whole response once per collection.
 * An API error becomes a thrown Exception with the API message.
 */
package mars.nomad.com.a5_roomservice_core.repository

import response.unwrap
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a5_roomservice_core.api.ReviewListResponse

fun RoomServiceRepositoryImpl.loadReviewListFlow(
    roomserviceSeq: Int,
    orderType: Int,
    imgOnly: Int,
    sMyReview: Boolean,
    page: Int
): Flow<ReviewListResponse> = flow {

    val response = api.getReviewList(
        companySeq = myInfo.companySeq,
        hotelSeq = myInfo.hotelSeq,
        langType = LanguageUtils.getLanguageDisplayName(null),
        roomserviceSeq = roomserviceSeq.toString(),
        orderType = orderType,
        imgOnly = imgOnly,
        targetUserId = if (sMyReview) myInfo.getUserId() else "",
        page = page
    ).unwrap()

    when (response) {
        is ApiResult.Success -> {
            emit(response.data)
        }

        is ApiResult.Error  -> throw Exception(response.message)
    }
}
