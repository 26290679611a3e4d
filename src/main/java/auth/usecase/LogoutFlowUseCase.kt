/*
 * Declares a UserRepository flow use case that takes a String object and yields Unit.
 */
package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a1_init_core.repository.UserRepository

class LogoutFlowUseCase(val repository: UserRepository): BaseUseCaseFlowWithObject<String,Unit>()
