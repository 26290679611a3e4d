/*
 * Activity-scoped Hilt use case whose suspending doKind returns CheckoutRepository.checkoutOrder
 * as an OrderHistory list through BaseUseCase2.
 */
package usecases

import com.torbezo.mars.a13_checkout_core.repository.CheckoutRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import mars.nomad.com.a12_order_core.datamodel.OrderHistory

@ActivityScoped
class GetOrderHistoryUseCase @Inject constructor(private val repository: CheckoutRepository) : BaseUseCase2<List<OrderHistory>>() {
    override suspend fun doKind() = repository.checkoutOrder()
}
