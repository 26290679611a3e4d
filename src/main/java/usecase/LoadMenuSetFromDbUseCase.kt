package usecase

import mars.nomad.com.dowhatuser_common.repository.CommonRepository

/** Its callers read the stored menu set through [repository]. */
class LoadMenuSetFromDbUseCase(val repository: CommonRepository)
