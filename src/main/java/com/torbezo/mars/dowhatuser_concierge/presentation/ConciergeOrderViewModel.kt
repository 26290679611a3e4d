/*
 * Wraps the concierge use cases in cold Flows for a screen to collect. Each of the five Flow
 * methods calls one use case on the IO dispatcher, rethrows its errors to the collector and maps
 * each value it emits into a UI result. Deleting or reserving a MAKEUP or TURNDOWN item also
 * writes that item's sequence into the shared user session when the result arrives, so collecting
 * has session side effects. The confirm-message builder needs no use case and only reads the
 * session.
 */
package com.torbezo.mars.dowhatuser_concierge.presentation

import concierge2.ConfirmConciergeOrderUseCase
import concierge2.DeleteConciergeUseCase
import concierge2.GetConciergeOptionsUseCase
import concierge2.SendConciergeRequestUseCase
import concierge2.SubmitConciergeOrderUseCase
import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_order.p1_option.presentation.OrderOptionViewModel
import logging.ErrorLogger
import text.validation.CouponFormatter

/**
 * The session is read for the room key and DND state and written with makeup and turndown
 * sequences.
 */
class ConciergeOrderViewModel(
    val useCaseOrderImmediate: ConfirmConciergeOrderUseCase,
    val useCaseOrderDND: SendConciergeRequestUseCase,
    val useCaseOrderReservation: SubmitConciergeOrderUseCase,
    val useCaseDeleteClean: DeleteConciergeUseCase,
    val useCaseGetConciergeDetail: GetConciergeOptionsUseCase,
    val myInfo: UserSession
) : OrderOptionViewModel() {
    
    fun deleteClean(item: Concierge2020): Flow<Unit> {
        return flow<Unit> {
            useCaseDeleteClean.invoke(item.concierge_seq)
                // errors are passed on to the collector unchanged
                .catch { throw it }
                .collect {
                    // Only the MAKEUP and TURNDOWN types touch the session; any other type just
                    // emits.
                    var concierge_type = item.concierge_type
                    if (concierge_type == "MAKEUP")
                        myInfo.setMakeupSeq(item.concierge_seq)
                    else if (concierge_type == "TURNDOWN")
                        myInfo.setTurnDownSeq(item.concierge_seq)
                    // One Unit is emitted per value from the delete use case; if it emits nothing,
                    // the collector gets nothing.
                    emit(Unit)
                }
        }.flowOn(Dispatchers.IO)
    }
    
    fun getConciergeDetail(item: Concierge2020): Flow<List<OptionWrapper>> {
        return flow<List<OptionWrapper>> {
            useCaseGetConciergeDetail.invoke(item.concierge_seq)
                .catch { throw it }
                .collect {
                    emit(it)
                }
        }.flowOn(Dispatchers.IO)
    }
    
    fun orderDND(item: Concierge2020): Flow<Unit> {
        return flow<Unit> {
            // The room key comes from the session, and the payload is built from the item.
            useCaseOrderDND.invoke(myInfo.roomKey, item.getOrderPayloadDND())
                .catch { throw it }
                .collect {
                    emit(Unit)
                }
        }.flowOn(Dispatchers.IO)
    }
    
    /**
     * Returns the message to show and an order count.
     */
    fun orderImmediate(item: Concierge2020, memo: String, payType: String?, paySeq: Int?): Flow<Pair<String, Int>> {
        return flow<Pair<String, Int>> {
            useCaseOrderImmediate.invoke(OrderConciergeBody(item.getOrderPayloadImmediate(), memo, payType = payType, paySeq = paySeq))
                .catch { throw it }
                .collect { orderResponseList ->
                    var responseMessage = item.automatic_response
                    // Only an explicit false from the validator swaps in the localized default, so
                    // a passing or non-false result keeps the item's own response.
                    if (CouponFormatter.isValid(responseMessage) == false)
                        responseMessage =
                            LanguageUtils.getLocalizedText("myhotel_03_smart_order_04_reservation_03", "요청되었습니다.")
                    var orderCount = 0
                    // In waiting-time mode the count is the item's waiting time. Otherwise it is
                    // the sum of order_count over the responses, so counts 2 and 3 give 5, and an
                    // empty list gives 0.
                    if (DoWhatAccessUtil.checkUseOrderWaitingTime()) {
                        orderCount = item.orderWaitingTime
                    } else {
                        try {
                            for (oq in orderResponseList)
                                orderCount += oq.order_count
                        } catch (e: Exception) {
                            ErrorLogger.instance.silence(e)
                            orderCount = 0
                        }
                    }
                    emit(Pair(responseMessage, orderCount))
                }
        }.flowOn(Dispatchers.IO)
    }
    
    /**
     * The body carries no pay type, and paySeq defaults to 0 rather than null.
     */
    fun orderReserve(item: Concierge2020, memo: String, paySeq: Int? = 0): Flow<String> {
        return flow<String> {
            useCaseOrderReservation.invoke(OrderConciergeBody(item.getOrderPayloadReservation(), memo, paySeq = paySeq))
                .catch { throw it }
                .collect {
                    if (item.concierge_type == "MAKEUP")
                        myInfo.setMakeupSeq(item.concierge_seq)
                    else if (item.concierge_type == "TURNDOWN")
                        myInfo.setTurnDownSeq(item.concierge_seq)
                    // Unlike orderImmediate, the item's response is emitted without the validator
                    // fallback.
                    emit(item.getAutomaticResponse())
                }
        }.flowOn(Dispatchers.IO)
    }
    
    /**
     * A hasDndDate of null counts as no DND date, so the request wording is chosen; only true
     * selects the release wording.
     */
    fun buildConfirmMessage(item: Concierge2020): String {
        return try {
            // "!@" in the localized text stands for the concierge name
            (if (myInfo.hasDndDate() == true)
                LanguageUtils.getLocalizedText(
                    "myhotel_03_smart_order_04_reservation_06",
                    "!@을 해제하시겠습니까?"
                )
            else
                LanguageUtils.getLocalizedText(
                    "myhotel_03_smart_order_04_reservation_05",
                    "!@을 요청하시겠습니까?"
                ))
                .replace("!@", item.concierge_name)
        } catch (e: Exception) {
            // On any failure the caller gets an empty string rather than an exception.
            ErrorLogger.instance.silence(e)
            ""
        }
    }
}
