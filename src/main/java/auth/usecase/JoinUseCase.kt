package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.a1_init_core.repository.UserRepository

/**
 * Signs up with the UserJoinBody through the repository and yields Unit.
 */
class JoinUseCase(val repository: UserRepository) : BaseUseCaseFlowWithObject<UserJoinBody, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: UserJoinBody) = repository.tryUserJoin(objectData)
}
