package usecase

import mars.nomad.com.dowhatuser_find_account.data.repository.AccountRepository

/**
 * Sends a reset-password code: the view model calls the repository it holds.
 */
class SendCodePhoneUseCase(val repository: AccountRepository)
