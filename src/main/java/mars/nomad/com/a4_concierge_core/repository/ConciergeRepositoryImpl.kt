package mars.nomad.com.a4_concierge_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import concierge.ConciergeApi
import result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Each call reads company, hotel, room key and auth code from the session at collection time, so a
 * flow collected after a session change sends the new values.
 */
class ConciergeRepositoryImpl(
    internal val api: ConciergeApi,
    internal val userNetworkController: UserNetworkController,
    internal val myInfo: UserSession
): ConciergeRepository {

    /**
     * Emits the server's categories once they replace the cached ones; an error reaches the
     * collector.
     */
    override fun getConciergeCategoryFormSv() = getConciergeCategoryFormSvFlow().flowOn(Dispatchers.IO)

    /**
     * The serial number (comma-separated concierge seqs) is passed as is; one usage per seq comes
     * back.
     */
    override fun checkConciergeUsage(serialNumber: String) = flow {
        collectConciergeUsage(this, serialNumber)
    }.flowOn(Dispatchers.IO)


    /**
     * The id travels to the API as a string; the item's options come back as rows of a list.
     */
    override fun getConciergeDetail(conciergeId: Int) = flow {
        emitConciergeDetail(this@ConciergeRepositoryImpl, conciergeId)
    }.flowOn(Dispatchers.IO)

    /**
     * The payload, memo and pay fields of the body are sent. This flow has no flowOn, so it runs in
     * the collector's context.
     */
    override fun orderImmediate(cleaningBody: OrderConciergeBody) = orderImmediateFlow(cleaningBody)

    /**
     * The cached items of the category, in order_num order.
     */
    override fun getConciergeItemFromDb(conciergeId: Int) = flow {
        emitConciergeItemFromDb(conciergeId)
    }.flowOn(Dispatchers.IO)

    override fun deleteCleaning(cleaningId: Int) = deleteCleaningFlow(cleaningId).flowOn(Dispatchers.IO)

    /**
     * Empty memo and a paySeq of 0 stand in for null. The server message is thrown unchanged,
     * unlike the other order calls; success gives the departments' order queues.
     */
    override fun orderConcierge(orderConciergeBody: OrderConciergeBody) = orderConciergeFlow(orderConciergeBody).flowOn(Dispatchers.IO)

    override fun getConciergeCategoryFormDB() = getConciergeCategoryFormDBFlow().flowOn(Dispatchers.IO)

    /**
     * The response is unwrapped once instead of mapped as a flow, so at most one Unit is emitted.
     * A result that is neither success nor error completes with no emission and no exception.
     */
    override fun orderReservation(orderConciergeBody: OrderConciergeBody) = flow {
        myInfo.loadLoginUser()
        val res = ResponseUnwrapper.unwrap(api.reserve(
            myInfo.companySeq,
            myInfo.hotelSeq,
            myInfo.roomKey,
            orderConciergeBody.payload,
            orderConciergeBody.memo ?: "",
            myInfo.authCode,
            orderConciergeBody.payType ?: "",
            (orderConciergeBody.paySeq ?: 0).toString(),
            myInfo.loginUser?.login_id ?: "",
            null,
            0,
            "APP"
        ))
        if (res is ApiResult.Success) {
            emit(Unit)
        } else if (res is ApiResult.Error) {
            // A server message containing NON_EXPOSE becomes the unsupported-service text; every
            // other error becomes the generic order failure text.
            if (res.message.contains("NON_EXPOSE")){
                res.message = LanguageUtils.getLocalizedText("non_expose_service", "현재 지원하지 않는 서비스입니다.")
            }else{
                res.message = LanguageUtils.getLocalizedText("api_order_err", "주문이 불가능합니다. 카운터 문의 바랍니다.")
            }
            throw Exception(res.message)
        }
    }

    /**
     * The payload turns do-not-disturb on or off for the room of topicKey; the stored room follows.
     * No flowOn, so the call runs in the collector's context.
     */
    override fun orderDND(topicKey: String, payload: String) = orderDndFlow(topicKey, payload)

    /**
     * Errors are mapped like the reservation order: NON_EXPOSE gives the unsupported-service text,
     * anything else the generic order failure.
     */
    override fun orderGreenCard(payload: String) = orderGreenCardFlow(payload)

    /**
     * Each card comes with whether the room has chosen it.
     */
    override fun getGreenCardList() = getGreenCardListFlow().flowOn(Dispatchers.IO)

    override fun getConciergeItemFromSv(conciergeCategoryId: Int) = getConciergeItemFromSvFlow(conciergeCategoryId).flowOn(Dispatchers.IO)


}
