/*
 * Builds a cold flow that fetches one room service's detail using the stored company, auth code
 * and display language, flattens every option group into option wrappers, and emits them as one
 * list. An API error is thrown as an Exception carrying its message.
 */
package mars.nomad.com.a5_roomservice_core.repository

import response.unwrap
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper

fun RoomServiceRepositoryImpl.getRoomServiceOptionFromServerFlow(
    roomServiceSeq: Int
): Flow<List<OptionWrapper>> = flow {
    when (val result = api.getRoomServiceDetail(
        roomserviceSeq = roomServiceSeq.toString(),
        companySeq = myInfo.companySeq,
        authCode = myInfo.authCode,
        langType = LanguageUtils.getLanguageDisplayName(null)
    ).unwrap()) {
        is ApiResult.Success -> {
            val option = mutableListOf<OptionWrapper>()
            // A missing roomserviceData or optionList emits an empty list instead of failing.
            result.data.roomserviceData?.optionList?.let {
                it.forEach {
                    option.addAll(OptionWrapper.createOptionWrappers(it))
                }
            }
            emit(option)
        }

        is ApiResult.Error  -> throw Exception(result.message)
    }
}
