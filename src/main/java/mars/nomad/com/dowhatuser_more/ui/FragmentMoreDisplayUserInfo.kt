/*
 * Shows the user's trip and coupon counts on the more screen from one user-info flow.
 */
package mars.nomad.com.dowhatuser_more.ui

import com.torbezo.al4_languagepack.value.localizeException
import text.validation.CouponFormatter
import kotlinx.coroutines.flow.catch

internal suspend fun FragmentMore.displayUserInfo() {
    // Reads straight from the repository; a failure shows a localized error and leaves both
    // counters unchanged.
    viewModel.useCaseGetUserInfoSimple.repository.getUserInfoSimple()
        .catch { showErrorMessage(it.localizeException()) }
        .collect {
            binding!!.textViewTripCount.text = CouponFormatter.format(it.myTripCnt)
            binding!!.textViewCouponCount.text = CouponFormatter.format(it.myCouponCnt)
        }
}
