/*
 * Turns an error caught from the menu list flow into a localized message and shows it as a toast.
 * Nothing is emitted, so the flow ends.
 */
package mars.nomad.com.dowhatuser_restaurant

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector

class MenuListLoadErrorHandler(
    private val restaurantDetail: DFragmentRestaurantDetail
) : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Unit>, error: Throwable) {
        val localizedMsg = LanguageUtils.getLocalizedException(error)
        restaurantDetail.showToast(localizedMsg)
    }
}
