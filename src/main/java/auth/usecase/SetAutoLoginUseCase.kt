/*
 * Declares a UserRepository use case typed Boolean, String, String and Unit, with behaviour
 * inherited from its base.
 */
package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams4
import mars.nomad.com.a1_init_core.repository.UserRepository

class SetAutoLoginUseCase(val repository: UserRepository): BaseUseCaseWithParams4<Boolean,String,String,Unit>()
