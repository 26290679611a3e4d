package usecase

import mars.nomad.com.dowhatuser_find_account.data.repository.AccountRepository

/**
 * Sends a find-id code: the view model calls the repository it holds.
 */
class SendCodeEmailUseCase(val repository: AccountRepository)
