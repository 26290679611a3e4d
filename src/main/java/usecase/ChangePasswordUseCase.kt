package usecase

import mars.nomad.com.dowhatuser_find_account.data.repository.AccountRepository

/**
 * Sets a new password: the view model calls the repository it holds.
 */
class ChangePasswordUseCase(val repository: AccountRepository)
