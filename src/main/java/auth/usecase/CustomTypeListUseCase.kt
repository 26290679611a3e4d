package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.entity.CustomType

/**
 * Gives the custom types a guest can choose at sign-up, through the repository.
 */
class CustomTypeListUseCase(val repository: UserRepository) : BaseUseCase2<List<CustomType>>() {
    override suspend fun doKind() = repository.getCustomList()
}
