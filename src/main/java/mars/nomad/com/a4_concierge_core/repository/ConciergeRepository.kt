/*
 * Declares the smart-order data calls, and every one returns a Flow. Categories and items each
 * come as a server read and a local read. The order calls take either an OrderConciergeBody or raw
 * string payloads, and only the cart and immediate orders hand back an OrderQueue list.
 */
package mars.nomad.com.a4_concierge_core.repository

import kotlinx.coroutines.flow.Flow
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020
import mars.nomad.com.a4_concierge_core.entity.ConciergeUsage
import mars.nomad.com.a4_concierge_core.entity.GreenCard2020
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue

/**
 * Smart order: categories and items (from the server, cached per language), their options, the
 * guest's usage of free and daily counts, the orders (cart, immediate, reservation, do-not-disturb,
 * cleaning cancel) and the green card.
 */
interface ConciergeRepository {
    fun getConciergeCategoryFormSv(): Flow<List<ConciergeCategory2020>>
    fun getConciergeCategoryFormDB(): Flow<List<ConciergeCategory2020>>
    /**
     * The server read is keyed by a category id, but the local read below takes a concierge id, so
     * the two calls cannot be swapped for each other.
     */
    fun getConciergeItemFromSv(conciergeCategoryId: Int): Flow<List<Concierge2020>>
    fun getConciergeItemFromDb(conciergeId: Int): Flow<List<Concierge2020>>
    fun checkConciergeUsage(serialNumber: String): Flow<List<ConciergeUsage>>
    fun getConciergeDetail(conciergeId: Int): Flow<List<OptionWrapper>>
    fun orderConcierge(orderConciergeBody: OrderConciergeBody): Flow<List<OrderQueue>>
    fun orderImmediate(cleaningBody: OrderConciergeBody): Flow<List<OrderQueue>>
    /**
     * Takes the same body as orderConcierge but only signals completion.
     */
    fun orderReservation(orderConciergeBody: OrderConciergeBody): Flow<Unit>
    fun orderDND(topicKey: String, payload: String): Flow<Unit>
    fun deleteCleaning(cleaningId: Int): Flow<Unit>
    fun orderGreenCard(payload: String): Flow<Unit>
    fun getGreenCardList(): Flow<List<GreenCard2020>>
}
