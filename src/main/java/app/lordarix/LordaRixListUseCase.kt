package app.lordarix

import com.torbezo.mars.a14_evaluate_core.api.LordaRixListResponse
import com.torbezo.mars.a14_evaluate_core.repository.EvaluateRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

/**
 * 호텔 평가 점수 목록 UseCase
 */
class LordaRixListUseCase(
    val repository: EvaluateRepository
) : BaseUseCase2<LordaRixListResponse>()
