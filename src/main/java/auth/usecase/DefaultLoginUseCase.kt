package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a1_init_core.body.DefaultLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository

/**
 * Logs in automatically with the DefaultLoginBody through the repository and yields Unit.
 */
class DefaultLoginUseCase(val repository: UserRepository) : BaseUseCaseFlowWithObject<DefaultLoginBody, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: DefaultLoginBody) = repository.tryAutoUserLogin(objectData)
}
