/*
 * Activity-scoped Hilt use case whose suspending doKind returns
 * CheckoutRepository.checkValidCheckout as a Balance list through BaseUseCase2.
 */
package usecases

import com.torbezo.mars.a13_checkout_core.entity.Balance
import com.torbezo.mars.a13_checkout_core.repository.CheckoutRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject

@ActivityScoped
class GetBalancesUseCase @Inject constructor(private val repository: CheckoutRepository) : BaseUseCase2<List<Balance>>() {
    override suspend fun doKind() = repository.checkValidCheckout()
}
