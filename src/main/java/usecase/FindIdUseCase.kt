package usecase

import mars.nomad.com.dowhatuser_find_account.data.repository.AccountRepository

/**
 * Finds the account of a confirmed phone number: the view model calls the repository it holds.
 */
class FindIdUseCase(val repository: AccountRepository)
