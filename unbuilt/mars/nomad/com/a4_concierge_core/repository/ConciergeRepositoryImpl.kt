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
    private val mApi: ConciergeApi,
    private val userNetworkController: UserNetworkController,
    private val myInfo: UserSession
): ConciergeRepository {

    /**
     * Success emits the payload; an error is relabelled with a localized category message and
     * thrown, so collectors must catch. Any other result type throws an exception with no message.
     */
    override fun getConciergeCategoryFormSv() = flow {
        emitAll(mApi.getConciergeCategory(myInfo.companySeq, myInfo.hotelSeq, myInfo.roomKey, myInfo.authCode).map { res ->
            if (res is ApiResult.Success) {
                res.data
            }
            else if (res is ApiResult.Error){
                res.message = LanguageUtils.getLocalizedText("getting_concierge_category_err", "컨시어지 카테고리를 불러오는데 실패하였습니다.")
                throw Exception(res.message)
            }
            else {
                throw Exception()
            }
        })
    }.flowOn(Dispatchers.IO)

    /**
     * The serial number is passed as is, with no room key, unlike the other lookups.
     */
    override fun checkConciergeUsage(serialNumber: String) = flow {
        emitAll(mApi.checkUsage(myInfo.companySeq, myInfo.hotelSeq, serialNumber, myInfo.authCode).map { res ->
            if (res is ApiResult.Success) {
                res.data
            }
            else if (res is ApiResult.Error){
                res.message = LanguageUtils.getLocalizedText("getting_concierge_usage_err", "컨시어지 사용내역을 불러오는데 실패하였습니다.")
                throw Exception(res.message)
            }
            else {
                throw Exception()
            }
        })
    }.flowOn(Dispatchers.IO)


    /**
     * The id travels to the API as a string.
     */
    override fun getConciergeDetail(conciergeId: Int) = flow {
        emitAll(
            mApi.getConciergeDetail(
                myInfo.companySeq,
                myInfo.hotelSeq,
                myInfo.roomKey,
                conciergeId.toString(),
                myInfo.authCode
            ).map { res ->
                if (res is ApiResult.Success) {
                    res.data
                } else if (res is ApiResult.Error) {
                    res.message = LanguageUtils.getLocalizedText(
                        "getting_concierge_detail_err",
                        "컨시어지 이용내역을 불러오는데 실패하였습니다."
                    )
                    throw Exception(res.message)
                } else {
                    throw Exception()
                }
            })
    }.flowOn(Dispatchers.IO)

    /**
     * Only the payload of the body is sent; memo and pay fields are ignored here. This flow has no
     * flowOn, so it runs in the collector's context.
     */
    override fun orderImmediate(cleaningBody: OrderConciergeBody) = flow {
        emitAll(
            mApi.orderImmediate(
                myInfo.companySeq,
                myInfo.hotelSeq,
                myInfo.roomKey,
                cleaningBody.payload,
                myInfo.authCode
            ).map { res ->
            if (res is ApiResult.Success) {
                res.data
            }
            else if (res is ApiResult.Error){
                res.message = LanguageUtils.getLocalizedText("api_order_err", "주문이 불가능합니다. 카운터 문의 바랍니다.")
                throw Exception(res.message)
            }
            else {
                throw Exception()
            }
        })
    }

    /**
     * Completes without emitting anything, so a collector gets no value.
     */
    override fun getConciergeItemFromDb(conciergeId: Int) = flow {

    }.flowOn(Dispatchers.IO)

    override fun deleteCleaning(cleaningId: Int) = flow {

    }.flowOn(Dispatchers.IO)

    /**
     * Empty memo and a paySeq of 0 stand in for null. The server message is thrown unchanged,
     * unlike the other order calls.
     */
    override fun orderConcierge(orderConciergeBody: OrderConciergeBody) = flow {
        emitAll(
            mApi.order(
                myInfo.companySeq,
                myInfo.hotelSeq,
                myInfo.roomKey,
                orderConciergeBody.payload,
                orderConciergeBody.memo ?: "",
                myInfo.authCode,
                orderConciergeBody.payType,
                (orderConciergeBody.paySeq ?: 0).toString(),
                orderDay = null,
                null,
                0,
                "APP",
            ).map { res ->
                if (res is ApiResult.Success) {
                    res.data
                } else if (res is ApiResult.Error) {
                    throw Exception(res.message)
                } else {
                    throw Exception()
                }
            })
    }.flowOn(Dispatchers.IO)

    override fun getConciergeCategoryFormDB() = flow {

    }.flowOn(Dispatchers.IO)

    /**
     * The response is unwrapped once instead of mapped as a flow, so at most one Unit is emitted.
     * A result that is neither success nor error completes with no emission and no exception.
     */
    override fun orderReservation(orderConciergeBody: OrderConciergeBody) = flow {
        val res = ResponseUnwrapper.unwrap(mApi.order(
            myInfo.companySeq,
            myInfo.hotelSeq,
            myInfo.roomKey,
            orderConciergeBody.payload,
            orderConciergeBody.memo ?: "",
            myInfo.authCode,
            orderConciergeBody.payType,
            (orderConciergeBody.paySeq ?: 0).toString(),
            null,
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
     * Start and end times are forwarded unchecked as strings. No flowOn, so the call runs in the
     * collector's context.
     */
    override fun orderDND(startTime: String, endTime: String)= flow {
        emitAll(
            mApi.orderDND(
                myInfo.companySeq,
                myInfo.hotelSeq,
                myInfo.roomKey,
                startTime,
                endTime,
                myInfo.authCode
            ).map { res ->
                if (res is ApiResult.Success) {
                    res.data
                } else if (res is ApiResult.Error) {
                    if (res.message.contains("NON_EXPOSE")){
                        res.message = LanguageUtils.getLocalizedText("non_expose_service", "현재 지원하지 않는 서비스입니다.")
                    }else{
                        res.message = LanguageUtils.getLocalizedText("api_order_err", "주문이 불가능합니다. 카운터 문의 바랍니다.")
                    }
                    throw Exception(res.message)
                } else {
                    throw Exception()
                }
            })
    }

    /**
     * Errors are mapped like the reservation order: NON_EXPOSE gives the unsupported-service text,
     * anything else the generic order failure.
     */
    override fun orderGreenCard(payload: String)= flow {
        emitAll(
            mApi.orderGreenCard(
                myInfo.companySeq,
                myInfo.hotelSeq,
                myInfo.roomKey,
                payload,
                myInfo.authCode
            ).map { res ->
                if (res is ApiResult.Success) {
                    res.data
                }
                else if (res is ApiResult.Error){
                    if (res.message.contains("NON_EXPOSE")){
                        res.message = LanguageUtils.getLocalizedText("non_expose_service", "현재 지원하지 않는 서비스입니다.")
                    }else{
                        res.message = LanguageUtils.getLocalizedText("api_order_err", "주문이 불가능합니다. 카운터 문의 바랍니다.")
                    }
                    throw Exception(res.message)
                }
                else {
                    throw Exception()
                }
            }
        )
    }

    /**
     * Errors here reuse the order failure text even though this is a list read.
     */
    override fun getGreenCardList() = flow {
        emitAll(
            mApi.getGreenCardList(
                myInfo.companySeq,
                myInfo.hotelSeq,
                myInfo.roomKey,
                myInfo.authCode
            ).map { res ->
                if (res is ApiResult.Success) {
                    res.data
                } else if (res is ApiResult.Error) {
                    if (res.message.contains("NON_EXPOSE")){
                        res.message = LanguageUtils.getLocalizedText("non_expose_service", "현재 지원하지 않는 서비스입니다.")
                    }else{
                        res.message = LanguageUtils.getLocalizedText("api_order_err", "주문이 불가능합니다. 카운터 문의 바랍니다.")
                    }
                    throw Exception(res.message)
                } else {
                    throw Exception()
                }
            })
    }.flowOn(Dispatchers.IO)

    override fun getConciergeItemFromSv(conciergeCategoryId: Int) = flow {

    }.flowOn(Dispatchers.IO)


}
