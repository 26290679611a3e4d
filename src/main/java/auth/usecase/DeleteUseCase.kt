/*
 * Declares a UserRepository use case typed String, String and Unit, with all behaviour inherited.
 */
package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams
import mars.nomad.com.a1_init_core.repository.UserRepository

class DeleteUseCase(val repository: UserRepository): BaseUseCaseWithParams<String,String,Unit>()
