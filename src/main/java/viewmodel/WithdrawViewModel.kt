/*
 * Calls the withdraw of the repository held by the use case and returns its result; the view model
 * keeps no state.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import mars.nomad.com.dowhatuser_withdraw.data.WithdrawUseCase

/**
 * Withdraws the logged-in guest through the withdraw use case's data source.
 */
class WithdrawViewModel(private val withdrawUseCase: WithdrawUseCase) : ViewModel() {
    fun withdraw() = withdrawUseCase.repository.withdraw()
}
