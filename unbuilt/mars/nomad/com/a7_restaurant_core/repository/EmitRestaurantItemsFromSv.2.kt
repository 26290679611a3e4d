package mars.nomad.com.a7_restaurant_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020

internal suspend fun FlowCollector<List<Restaurant2020>>.emitRestaurantItemsFromSv(
    ex: RestaurantRepositoryImpl,
    categorySeq: String
) {
    // Runs the item request through the user network controller and keeps its result for the two
    // handlers below.
    var result = ex.userNetworkController.waitAndRun(restaurantItemRequest(ex, categorySeq))
    // The error handler is applied to the result returned by the success handler
    result = isSuccessSuspend(result, itemSuccessHandler(this))
    // Errors are rethrown, so they end the flow with an exception instead of an empty emission.
    isErrorSuspend(result, ::rethrowItemFromSvError)
}
