package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository

/**
 * Adds no members. The flow base takes a UserLoginBody and yields Unit.
 */
class UserLoginUseCase(val repository: UserRepository) : BaseUseCaseFlowWithObject<UserLoginBody, Unit>()
