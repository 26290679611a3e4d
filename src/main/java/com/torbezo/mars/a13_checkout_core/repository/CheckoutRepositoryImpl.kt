/*
 * Implements CheckoutRepository by wrapping four helper flows, one per method. Each method returns
 * a cold flow that, when collected, forwards every value of its helper through emitAll, and flowOn
 * moves the helper's work onto Dispatchers.IO. The constructor values are internal, so they are
 * visible across the module.
 */
package com.torbezo.mars.a13_checkout_core.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

class CheckoutRepositoryImpl(
    internal val api: ApiServiceFactory,
    internal val userNetworkController: UserNetworkController,
    internal val myInfo: UserSession
) : CheckoutRepository {

    override fun getCheckoutItemList() = flow {
        emitAll(
            itemListFlow()
        )
    }.flowOn(Dispatchers.IO)

    /**
     * cartseq is passed unchanged to tryCheckoutFlow. Nothing runs until the flow is collected,
     * and each collection calls the helper again.
     */
    override fun tryCheckout(cartseq: Int) = flow {
        emitAll(
            tryCheckoutFlow(cartseq)
        )
    }.flowOn(Dispatchers.IO)

    override fun checkValidCheckout() = flow {
        emitAll(
            validCheckoutFlow()
        )
    }.flowOn(Dispatchers.IO)

    override fun checkoutOrder() = flow {
        emitAll(
            checkoutOrderFlow()
        )
    }.flowOn(Dispatchers.IO)
}
