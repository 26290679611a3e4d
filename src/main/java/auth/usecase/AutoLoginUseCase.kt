package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo

/**
 * Gives the stored AutoLoginInfo through the repository; fails when none is stored.
 */
class AutoLoginUseCase(val repository: UserRepository): BaseUseCase2<AutoLoginInfo>() {
    override suspend fun doKind() = repository.canAutoUserLogin()
}
