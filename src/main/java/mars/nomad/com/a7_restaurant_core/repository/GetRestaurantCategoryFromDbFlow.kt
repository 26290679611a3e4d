package mars.nomad.com.a7_restaurant_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import logging.ErrorLogger

/**
 * repository: 식당 카테고리 가져오기 (from DB)
 */
internal suspend fun RestaurantRepositoryImpl.getRestaurantCategoryFromDbFlow(emmitter: FlowCollector<List<RestaurantCategory2020>>) {
    // A missing or non-numeric company or hotel seq falls back to 0, so the cache lookup still runs
    // with key 0.
    RestaurantCategory2020.getCachedData(
        myInfo.companySeq.toIntOrNull() ?: 0,
        myInfo.hotelSeq.toIntOrNull() ?: 0
    ).let {
        ErrorLogger.log("20220310 - getRestaurantCategoryFromDb : $it")
        // The cached list is emitted as is, even when empty.
        emmitter.emit(it)
    }
}
