package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository

/**
 * Logs in with the UserLoginBody through the repository and yields Unit.
 */
class UserLoginUseCase(val repository: UserRepository) : BaseUseCaseFlowWithObject<UserLoginBody, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: UserLoginBody) = repository.tryUserLogin(objectData)
}
