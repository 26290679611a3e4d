package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a1_init_core.body.DefaultLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository

/**
 * Adds no members. The flow base takes a DefaultLoginBody and yields Unit.
 */
class DefaultLoginUseCase(val repository: UserRepository) : BaseUseCaseFlowWithObject<DefaultLoginBody, Unit>()
