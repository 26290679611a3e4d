package auth.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.entity.CustomType

/**
 * Adds no members. The base is typed by a List of CustomType.
 */
class CustomTypeListUseCase(val repository: UserRepository) : BaseUseCase2<List<CustomType>>()
