package mars.nomad.com.dowhatuser_restaurant

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020

/**
 * 즐겨찾기 토글 처리기
 */
class FavoriteToggleCollector(
    private val detail: DFragmentRestaurantDetail,
    private val restaurant: Restaurant2020
) : FlowCollector<Unit> {

    /**
     * 즐겨찾기 토글 실행
     *
     * 동작:
     * 1. 뷰의 selected 상태 업데이트 (UI 반영)
     * 2. 현재 is_mytrip 상태의 반대로 변경
     *
     * @param value Flow 값 (사용되지 않음)
     */
    override suspend fun emit(value: Unit) {
        // 현재 상태의 반대로 설정 (null이거나 1이 아니면 true)
        val isFavorite = restaurant.is_mytrip == null || restaurant.is_mytrip != 1
        // The binding must exist here, or this throws; it runs on every emit.
        detail.binding!!.viewFavorite.isSelected = isFavorite

        // 모델 상태도 반전
        val currentTrip = restaurant.is_mytrip
        // null or any value other than 1 becomes 1, and only 1 becomes 0, matching the view state
        // above.
        restaurant.is_mytrip = if (currentTrip != null && currentTrip == 1) 0 else 1
    }
}
