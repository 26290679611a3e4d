/*
 * Sends a green card payload for the current room and emits Unit once on success. On an API error,
 * the message is replaced with localized text and thrown. The text is the unsupported-service
 * message when the error contains NON_EXPOSE, otherwise the order-failure message.
 */
package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import response.ResponseUnwrapper

internal fun ConciergeRepositoryImpl.orderGreenCardFlow(payload: String) : Flow<Unit> = flow{
    ResponseUnwrapper.unwrap(
        response = api.sendGreenCard(
            myInfo.companySeq, myInfo.hotelSeq, myInfo.roomKey,
            payload, myInfo.authCode
        )
    ).run {
        if(this is ApiResult.Success)
            emit(Unit)

        else if(this is ApiResult.Error) {
            val msg = if(this.message.contains("NON_EXPOSE"))
                LanguageUtils.getLocalizedText("non_expose_service","현재 지원하지 않는 서비스입니다.")
            else
                LanguageUtils.getLocalizedText("api_order_err","주문이 불가능합니다. 카운터 문의 바랍니다.")
            this.message = msg
            throw Exception(msg)
        }
    }
}
