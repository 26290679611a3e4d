package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.a12_order_core.datamodel.OrderPayResult
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

class OrderRepositoryImpl(
    private val mApi: ApiServiceFactory,
    private val userNetworkController: UserNetworkController,
    private val myInfo: UserSession
) : OrderRepository{
    /**
     * The flow is cold: every collect sends a new request, and flowOn moves that work onto the IO
     * dispatcher, leaving the collector's context unchanged.
     */
    override fun getOrderHistory(
        page: Int,
        size: Int
    ) = flow<OrderHistoryResponse>{
        userNetworkController.waitAndRun {
            getOrderHistoryRequest(page, size)
        }.isSuccessSuspend {
            emit(it)
        }.isErrorSuspend { e ->
            throw e
        }
    }.flowOn(Dispatchers.IO)

    override fun setOrderMobilePay() = flow<Int>{
        userNetworkController.waitAndRun {
            orderMobilePayRequest()
        }.isSuccessSuspend {
            // Only the poSeq of the response is emitted, so collectors never see the rest of it.
            emit(it.poSeq)
        }.isErrorSuspend { e ->
            throw e
        }
    }.flowOn(Dispatchers.IO)

    override fun cancelOrder(id: Int)= flow<Any>{
        userNetworkController.waitAndRun {
            cancelOrder(
                CancelOrderRequest(
                    poSeq = id
                )
            )
        }.isSuccessSuspend {
            emit(it)
        }.isErrorSuspend { e ->
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike the methods above, there is no error branch here, so a failed request completes this
     * flow without emitting anything and without throwing.
     */
    override fun getTotalPrice() = flow<Any>{
        userNetworkController.waitAndRun {
            getOrderTotalPrice()
        }.isSuccessSuspend {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    override fun getOrderMobilePaid(result: OrderPayResult) = flow<Any>{
        userNetworkController.waitAndRun {
            getOrderMobilePaid(result)
        }.isSuccessSuspend {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    override fun getOrderMobilePaidSanha(result: OrderPayResult) = flow<Any>{
        userNetworkController.waitAndRun {
            getOrderMobilePaidSanha(result)
        }.isSuccessSuspend {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

}
