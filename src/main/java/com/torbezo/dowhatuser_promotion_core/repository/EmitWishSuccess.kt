/*
 * Signals a completed wish request by emitting one Unit to the collector.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun PromotionRepositoryImpl.emitWishSuccess(collector: FlowCollector<Unit>) { collector.emit(Unit) }
