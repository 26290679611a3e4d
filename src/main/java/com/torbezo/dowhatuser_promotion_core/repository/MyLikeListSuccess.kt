/*
 * The like-list flow's success branch calls this to emit only the response's likeList to the
 * collector, not the whole response.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.dowhatuser_promotion_core.api.response.MyPromotionLikeListResponse
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<PromotionItem>>.emitLikeList(response: com.torbezo.dowhatuser_promotion_core.api.response.MyPromotionLikeListResponse) {
    emit(response.likeList)
}
