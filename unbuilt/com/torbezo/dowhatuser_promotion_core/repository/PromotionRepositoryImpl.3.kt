/*
 * Implements PromotionRepository by wrapping each PromotionApi call in a flow that emits that
 * call's single result, with the upstream call run on Dispatchers.IO. The server methods pass
 * their arguments straight to mApi, some in swapped order, while the FromDb methods return flows
 * that emit nothing. No method keeps state between calls, and each collection repeats the request,
 * so two collectors of one returned flow make two mApi calls.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import promotion.PromotionApi

/**
 * Every method returns a cold Flow, so the mApi call runs once per collection and only when
 * collected.
 */
class PromotionRepositoryImpl(
    private val mApi: PromotionApi,
    private val networkController: UserNetworkController,
) : PromotionRepository {

    /**
     * Empty flow: it completes without emitting, so collectors receive no value, not even null.
     */
    override fun getPromotionGroupListFromDb(): Flow<Any?> = flow { }.flowOn(Dispatchers.IO)
    /**
     * flowOn(Dispatchers.IO) moves the upstream mApi call onto that dispatcher; the collector's context
     * stays unchanged.
     */
    override fun getSidoList(): Flow<Any?> = flow { emit(mApi.getSidoList()) }.flowOn(Dispatchers.IO)
    /**
     * Emits exactly one value, whatever mApi returns, null included; if the mApi call throws, the
     * exception ends the flow and reaches the collector in place of a value.
     */
    override fun changeAlarmOnOff(id: Int): Flow<Any?> = flow { emit(mApi.changeAlarmOnOff(id)) }.flowOn(Dispatchers.IO)
    override fun getMyWishList(id: Int): Flow<Any?> = flow { emit(mApi.getMyWishList(id)) }.flowOn(Dispatchers.IO)
    /**
     * Parameters go to mApi in a different order than received: keyword before id.
     */
    override fun getPromotionSearchResult(id: Int, keyword: String): Flow<Any?> = flow { emit(mApi.getPromotionSearchResult(keyword, id)) }.flowOn(Dispatchers.IO)
    override fun getPromotionPopularListFromServer(): Flow<Any?> = flow { emit(mApi.getPromotionPopularListFromServer()) }.flowOn(Dispatchers.IO)
    override fun getDongListFromServer(): Flow<Any?> = flow { emit(mApi.getDongListFromServer()) }.flowOn(Dispatchers.IO)
    override fun getPromotionBannerListFromServer(): Flow<Any?> = flow { emit(mApi.getPromotionBannerListFromServer()) }.flowOn(Dispatchers.IO)
    override fun getMyLikeList(id: Int): Flow<Any?> = flow { emit(mApi.getMyLikeList(id)) }.flowOn(Dispatchers.IO)
    override fun processPromotionWish(
        id: Int,
        star: Boolean,
        total: Boolean
    ): Flow<Any?> = flow {
        // Argument order differs from this method's signature: star and total are passed before
        // id.
        emit(mApi.processPromotionWish(star, total, id))
    }.flowOn(Dispatchers.IO)
    override fun getGugunList(): Flow<Any?> = flow { emit(mApi.getGugunList()) }.flowOn(Dispatchers.IO)
    /**
     * Completes without emitting, like the other FromDb methods here.
     */
    override fun getPromotionBannerListFromDb(): Flow<Any?> = flow { }.flowOn(Dispatchers.IO)
    /**
     * Puts keyword ahead of id the same way getPromotionSearchResult does, so both search calls
     * reach mApi with that argument order.
     */
    override fun searchPromotionHotelByName(id: Int, keyword: String): Flow<Any?> = flow { emit(mApi.searchPromotionHotelByName(keyword, id)) }.flowOn(Dispatchers.IO)
    override fun getPromotionGroupListFromServer(id: Int): Flow<Any?> = flow { emit(mApi.getPromotionGroupListFromServer(id)) }.flowOn(Dispatchers.IO)
    /**
     * Unlike the wish call above, id is passed first here, in the same order as received.
     */
    override fun processPromotionLike(id: Int, like: Boolean): Flow<Any?> = flow { emit(mApi.processPromotionLike(id, like)) }.flowOn(Dispatchers.IO)
    override fun getMyHotelList(): Flow<Any?> = flow { emit(mApi.getMyHotelList()) }.flowOn(Dispatchers.IO)
    /**
     * Because nothing is emitted, a terminal operator that needs a value, such as first(), fails
     * with NoSuchElementException, while collect simply finishes and toList returns an empty list.
     */
    override fun getPromotionPopularListFromDb(): Flow<Any?> = flow { }.flowOn(Dispatchers.IO)
    override fun loadPromotionDetailFromServer(id: Int): Flow<Any?> = flow { emit(mApi.loadPromotionDetailFromServer(id)) }.flowOn(Dispatchers.IO)
    /**
     * Both arguments are Int and go to mApi in the order received, so swapping id and star at a
     * call site would still compile but would request the wrong group.
     */
    override fun getPromotionGroupDetailFromServer(id: Int, star: Int): Flow<Any?> = flow { emit(mApi.getPromotionGroupDetailFromServer(id, star)) }.flowOn(Dispatchers.IO)
}
