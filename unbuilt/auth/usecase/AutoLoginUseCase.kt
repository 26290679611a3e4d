package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo

/**
 * Adds no members. Behaviour comes from BaseUseCase2 with AutoLoginInfo as its argument.
 */
class AutoLoginUseCase(val repository: UserRepository): BaseUseCase2<AutoLoginInfo>()
