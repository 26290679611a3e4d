/*
 * Exposes three use cases to the checkout screen as cold flows that run on the IO dispatcher and
 * start only when collected. Each method collects its use case's flow and re-emits a mapped value,
 * passing upstream errors on to the collector. Only the balance check has a side effect: it stores
 * the KRW amount in krwBalance.
 */
package com.torbezo.dowhatuser_checkout.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.mars.a13_checkout_core.entity.UserCheckOutHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.info.UserSession
import usecases.CheckOutActionUseCase
import usecases.GetBalancesUseCase
import usecases.GetCheckOutItemListUseCase

class CheckoutViewModel(
    private val useCaseGetCheckoutItemList: GetCheckOutItemListUseCase,
    private val useCaseCheckValid: GetBalancesUseCase,
    private val useCaseTryCheckout: CheckOutActionUseCase,
    val myInfo: UserSession
) : ViewModel() {

    /**
     * Stays 0 until checkValidCheckout is collected, then holds the most recently emitted balance.
     */
    var krwBalance = 0

    fun checkValidCheckout(): Flow<Float> = flow {
        useCaseCheckValid.selectedFlow().catch {
            throw it
        }.collect {
            // the last KRW entry decides the balance
            val krw = it.lastOrNull { b ->
                b.CURNCY_CODE == "KRW"
            }
            // No KRW entry, or a null amount, gives 0 instead of failing.
            krwBalance = krw?.BAL_AMT?.toInt() ?: 0
            emit(krwBalance.toFloat())
        }
    }.flowOn(Dispatchers.IO)

    fun getCheckoutItemList(): Flow<UserCheckOutHeader> = flow {
        useCaseGetCheckoutItemList.selectedFlow().catch {
            throw it
        }.collect {
            // A null header becomes a default UserCheckOutHeader, so collectors never receive
            // null.
            val data = it.selfCheckOutHeader ?: UserCheckOutHeader()
            emit(data)
        }
    }.flowOn(Dispatchers.IO)

    fun requestCheckout(
        poSeq: Int?
    ) = flow {
        // A null poSeq is sent to the use case as 0.
        useCaseTryCheckout.selectedFlow(poSeq = poSeq ?: 0).catch {
            throw it
        }.collect {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

}
