package ci

import mars.nomad.com.dowhatuser_common.repository.LanguageRepository

/** Holds the language repository; commonModule provides it. */
class UpdateLanguagesUseCase(val repository: LanguageRepository)
