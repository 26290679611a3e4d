/*
 * Exposes each order operation as a cold Flow that only runs when collected, moved onto
 * Dispatchers.IO by flowOn. History and cancellation are built by helper flow classes that receive
 * this repository. The other operations build an inline flow and hand its collector to helper
 * functions.
 */
package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.a12_order_core.datamodel.OrderPayResult
import mars.nomad.com.a12_order_core.entity.CheckOutInfoUser
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

class OrderRepositoryImpl(
    val api: ApiServiceFactory,
    val userNetworkController: UserNetworkController,
    val myInfo: UserSession
) : OrderRepository{
    override fun getOrderHistory(
        targetType: Int,
        page: Int
    ) = HistoryFlow(this, targetType, page).create().flowOn(Dispatchers.IO)

    override fun setOrderMobilePay() = flow<Int>{
        // The request runs inside waitAndRun. On success the order's poSeq is the single value
        // emitted. On error the exception is rethrown, so the collector sees the flow fail instead
        // of getting no value.
        userNetworkController.waitAndRun {
            setOrderMobilePayRequest()
        }.isSuccessSuspend {
            emit(it.poSeq)
        }.isErrorSuspend { e ->
            throw e
        }
    }.flowOn(Dispatchers.IO)

    override fun cancelOrder(id: Int) = CancelOrderFlow(this, id).create().flowOn(Dispatchers.IO)

    /**
     * handleTotalPrice gets the collector itself, so it decides what CheckOutInfoUser values are
     * emitted.
     */
    override fun getTotalPrice() = flow<CheckOutInfoUser> { handleTotalPrice(this) }.flowOn(Dispatchers.IO)

    override fun getOrderMobilePaid(result: OrderPayResult) = flow<Unit> { orderMobilePaidFlow(result, this) }.flowOn(Dispatchers.IO)

    override fun getOrderMobilePaidSanha(result: OrderPayResult) =
        flow<Unit> { handleOrderMobilePaidSanha(this, result) }.flowOn(Dispatchers.IO)

}
