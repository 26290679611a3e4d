package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.a1_init_core.repository.UserRepository

/**
 * Adds no members. The flow base takes a UserJoinBody and yields Unit.
 */
class JoinUseCase(val repository: UserRepository) : BaseUseCaseFlowWithObject<UserJoinBody, Unit>()
