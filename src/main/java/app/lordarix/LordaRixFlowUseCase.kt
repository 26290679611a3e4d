/*
 * Use case tied to EvaluateRepository that takes a String parameter and produces Unit.
 */
package app.lordarix

import com.torbezo.mars.a14_evaluate_core.repository.EvaluateRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

class LordaRixFlowUseCase(
    val repository: EvaluateRepository
) : BaseUseCaseFlowWithObject<String, Unit>()
