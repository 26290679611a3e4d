/*
 * Activity-scoped Hilt use case whose suspending doKind returns
 * CheckoutRepository.getCheckoutItemList, typed for BaseUseCase2 as a CheckOutItemListResponse.
 */
package usecases

import com.torbezo.mars.a13_checkout_core.api.CheckOutItemListResponse
import com.torbezo.mars.a13_checkout_core.repository.CheckoutRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject

@ActivityScoped
class GetCheckOutItemListUseCase @Inject constructor(private val repository: CheckoutRepository) : BaseUseCase2<CheckOutItemListResponse>() {
    override suspend fun doKind() = repository.getCheckoutItemList()
}
