/*
 * Sends a do-not-disturb request for the room and, on success, toggles the cached room's DND
 * fields, saves the room and stores it back in myInfo before emitting Unit once. An API error
 * becomes a localized message and is thrown to the collector.
 */
package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Date
import database.DatabaseHelper
import response.ResponseUnwrapper

internal fun ConciergeRepositoryImpl.orderDndFlow(topicKey: String, payload: String) : Flow<Unit> = flow{
    ResponseUnwrapper.unwrap(
        response = api.setDoNotDisturb(myInfo.companySeq, myInfo.hotelSeq, topicKey, payload, myInfo.authCode)
    ).run {
        if(this is ApiResult.Success)             {
            val room = myInfo.room
            room?.apply {
                // Evaluated before dnd_date is changed below, so it reflects the old state: 1 when
                // myInfo reports no DND date, otherwise 0.
                dnd_seq = if (!myInfo.hasDndDate()) 1 else 0
                // toggle: clear the DND date when it is set, otherwise stamp the current time
                val newValue = if(this.dnd_setup == 0 || this.dnd_date.isNullOrEmpty()) {
                    dnd_setup = 1
                    DateUtils.isoMinuteDateTime.format(Date(System.currentTimeMillis()))
                } else {
                    dnd_setup = 0
                    ""
                }
                dnd_date = newValue
            }
            DatabaseHelper.saveRoom(room)
            myInfo.room = room
            emit(Unit)


        }else if(this is ApiResult.Error) {
            // A message containing NON_EXPOSE maps to the unsupported-service text. Any other
            // error maps to the generic order-failure text.
            val msg = if(this.message.contains("NON_EXPOSE"))
                LanguageUtils.getLocalizedText("non_expose_service","현재 지원하지 않는 서비스입니다.")
            else
                LanguageUtils.getLocalizedText("api_order_err","주문이 불가능합니다. 카운터 문의 바랍니다.")
            this.message = msg
            throw Exception(msg)
        }
    }
}
