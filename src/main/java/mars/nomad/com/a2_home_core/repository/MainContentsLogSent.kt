package mars.nomad.com.a2_home_core.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 메인 콘텐츠 로그가 성공적으로 전송되었음을 알리는 내부 콜백 헬퍼
 */
internal suspend fun FlowCollector<Unit>.onMainContentsLogSent(response: HttpResponse) {
    // The response is not read, so collectors receive only a signal.
    emit(Unit)
}
