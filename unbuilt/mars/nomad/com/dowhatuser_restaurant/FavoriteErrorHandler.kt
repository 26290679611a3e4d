package mars.nomad.com.dowhatuser_restaurant

import kotlinx.coroutines.flow.FlowCollector

/**
 * 즐겨찾기 오류 처리기
 */
class FavoriteErrorHandler(
    private val detail: DFragmentRestaurantDetail
) : suspend (FlowCollector<Unit>, Throwable) -> Unit {

    /**
     * Flow 에러 발생 시 호출
     *
     * @param collector Flow 컬렉터
     * @param th 발생한 예외
     */
    override suspend fun invoke(collector: FlowCollector<Unit>, th: Throwable) {
        // The error message goes to a toast and nothing is emitted, so the toggle is not applied.
        detail.showErrorToast(th)
    }
}
