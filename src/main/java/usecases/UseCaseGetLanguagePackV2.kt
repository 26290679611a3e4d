/*
 * invoke is a suspend operator, so callers write useCase() inside a coroutine and get the
 * repository's ApiResult unchanged.
 */
package usecases

import mars.nomad.com.dowhatuser_common.repository.LanguageRepository
import result.ApiResult

/**
 * Loads the language pack from the server into the local store through the repository.
 */
class UseCaseGetLanguagePackV2(private val repository: LanguageRepository) {
    suspend operator fun invoke(): ApiResult<Unit> = repository.updateLanguages()
}
