/*
 * Forwards the wish list from an unwrapped server response to the collector unchanged, without
 * caching.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.dowhatuser_promotion_core.api.response.MyPromotionWishListResponse
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import kotlinx.coroutines.flow.FlowCollector

/** 찜 목록 Flow emit. */
internal suspend fun FlowCollector<List<PromotionItem>>.emitWishList(response: MyPromotionWishListResponse) {
    emit(response.wishList)
}
