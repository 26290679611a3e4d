package mars.nomad.com.a2_home_core.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * 메인 콘텐츠 로그 전송이 실패했을 때 호출되는 콜백 헬퍼 함수
 */
internal suspend fun FlowCollector<Unit>.onMainContentsLogFailed(error: Exception) {
    // This emits the same Unit as on success, so collectors cannot tell failure apart and the flow
    // does not fail.
    emit(Unit)
}
