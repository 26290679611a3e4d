/*
 * Activity-scoped Hilt use case that passes its Int argument to CheckoutRepository.tryCheckout to
 * build each new Unit flow.
 */
package usecases

import com.torbezo.mars.a13_checkout_core.repository.CheckoutRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject

@ActivityScoped
class CheckOutActionUseCase @Inject constructor(private val repository: CheckoutRepository) : BaseUseCaseFlowWithObject<Int, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.tryCheckout(objectData)
}
