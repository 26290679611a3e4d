package usecase

import mars.nomad.com.dowhatuser_find_account.data.repository.AccountRepository

/**
 * Checks a sent code: the view model calls the repository it holds.
 */
class ConfirmCodeUseCase(val repository: AccountRepository)
