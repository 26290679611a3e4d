package mars.nomad.com.a5_roomservice_core.repository

import response.unwrap
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a5_roomservice_core.api.ReviewListResponse

fun RoomServiceRepositoryImpl.loadReviewList(
    roomserviceSeq: Int,
    orderType: Int,
    imgOnly: Int,
    sMyReview: Boolean,
    page: Int
): Flow<ReviewListResponse> = flow {

    val response = api.getReviewList(
        storeId = info.storeId,
        userId = info.userId,
        language = LanguageUtils.getLanguage(null),
        itemSeq = roomserviceSeq.toString(),
        orderType = orderType,
        imageOnly = imgOnly,
        filter = if (sMyReview) info.filterString else "",
        page = page
    ).unwrap()

    // Emits the whole response once; callers page by collecting again with a new page value.
    when (response) {
        is ApiResult.Success -> {
            emit(response.data)
        }

        is ApiResult.Error  -> throw Exception(response.message)
    }
}
