package usecases

import mars.nomad.com.dowhatuser_common.repository.LanguageRepository

/**
 * Holds the language repository for the splash screen; adds no steps of its own.
 */
class UseCaseSaveLanguagePack(val repository: LanguageRepository)
