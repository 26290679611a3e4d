package mars.nomad.com.a1_init_core.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.setCustomInfoFlowBlock(
    repository: InitRepositoryImpl,
    gender: String,
    age: String,
    customType: String,
) {
    // 사용자 정보 설정 요청을 네트워크 컨트롤러를 통해 실행한다.
    repository.userNetworkController.waitAndRun {
        // Passes the receiver collector as this, so a success emission reaches the outer flow.
        setCustomInfoRequestBlock(repository, gender, age, customType, this)
    }
}
