/*
 * Holds the restaurant screen's state as StateFlows: category restaurants, menus, the selected
 * restaurant and its coupons. Each load method returns a cold flow that, once collected on the IO
 * dispatcher, writes every list from its use case into the matching state and emits one Unit per
 * write. Favourite toggles pick cancel or add from is_mytrip. Coupon download marks rewrite the
 * coupon state in place, so loadRestaurantCoupon must have been collected before getAllCouponSeqs
 * or the marking calls find anything.
 */
package mars.nomad.com.dowhatuser_restaurant.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ci.AddFavoriteUseCase
import ci.CancelFavoriteUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCoupon
import mars.nomad.com.a7_restaurant_core.entity.RestaurantMenu2020
import mars.nomad.com.dowhatuser_common.info.UserSession
import navigation.INavigationLogin
import quavanex.GetRestaurantCouponsUseCase
import quavanex.GetRestaurantMenusUseCase
import quavanex.GetRestaurantsUseCase
import quavanex.GetUserRestaurantUseCase
import quavanex.RestaurantIdUseCase
import quavanex.RestaurantStringInputUseCase
import quavanex.SearchRestaurantsUseCase
import quavanex.SelectRestaurantUseCase
import util.CollectionFormatter

class RestaurantSubViewModel(
    val useCaseGetRestaurantItemFromDb: GetRestaurantsUseCase,
    val useCaseGetRestaurantItemFromSv: SearchRestaurantsUseCase,
    val useCaseGetRestaurantMenuFromDb: GetRestaurantMenusUseCase,
    val useCaseGetRestaurantMenuFromSv: GetUserRestaurantUseCase,

    val useCaseAddFavorite: AddFavoriteUseCase,
    val useCaseCancelFavorite: CancelFavoriteUseCase,
    val myInfo: UserSession,
    val iNavigationLogin: INavigationLogin,

    val useCaseGetRestaurantCoupon: GetRestaurantCouponsUseCase,
    val useCaseDownloadRetaurantCoupon: RestaurantIdUseCase,
    val useCaseDownloadAllCoupons: RestaurantStringInputUseCase,

    val useCaseLogRestaurantItem: SelectRestaurantUseCase

) : ViewModel() {
    private val itemListState: MutableStateFlow<List<Restaurant2020>?> = CollectionFormatter.newStateFlow()
    val itemListFlow: StateFlow<List<Restaurant2020>?> = itemListState
    /**
     * The category goes to the database use case as its decimal string, so 3 becomes "3". Errors
     * from that flow are rethrown to whoever collects this one.
     */
    fun loadItemList(categorySeq: Int) = flow {
        val dbFlow = useCaseGetRestaurantItemFromDb.execute(categorySeq.toString())
        dbFlow.catch { throw it }.collect { restaurantList ->
            itemListState.value = restaurantList
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)

    // Loaded by loadMenuList (MenuListFlow.kt).
    internal val menuState: MutableStateFlow<List<RestaurantMenu2020>?> = CollectionFormatter.newStateFlow()
    val menuFlow: StateFlow<List<RestaurantMenu2020>?> = menuState

    /**
     * Internal like menuState, so other code in the module can write it. It starts null, which
     * means no restaurant is selected.
     */
    internal val selectedRestaurantState = MutableStateFlow<Restaurant2020?>(null)
    val selectedRestaurantFlow: StateFlow<Restaurant2020?> = selectedRestaurantState


    private val couponState = MutableStateFlow<List<RestaurantCoupon>>(emptyList())
    val couponFlow: StateFlow<List<RestaurantCoupon>> = couponState
    fun loadRestaurantCoupon(itemSeq: Int) = flow {
        // Clearing first keeps the previous restaurant's coupons from showing while the new ones
        // load.
        couponState.value = emptyList()
        val dbFlow = useCaseGetRestaurantCoupon.execute(itemSeq)
        dbFlow.catch {
            throw it
        }.collect { coupons ->
            couponState.value = coupons
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * is_mytrip equal to 1 marks a current favourite, so it is cancelled; any other value adds
     * one. Guests get routed instead and nothing is updated. The flow emits no values and only
     * completes.
     */
    fun selectFavorite(target: Restaurant2020, first: String, second: String) = flow<Unit> {
        if (UserSession.isLoginUser(myInfo)) {
            if(target.is_mytrip == 1) useCaseCancelFavorite.updateFavorite(target.restaurant_seq, first, second)
            else useCaseAddFavorite.updateFavorite(target.restaurant_seq, first, second)
        } else {
            iNavigationLogin.routeToSignUp()
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Applies the same cancel-or-add choice to the local database only. It is launched in
     * viewModelScope, so it stops when the ViewModel is cleared.
     */
    fun updateFavoriteAsReversed(target: Restaurant2020) = viewModelScope.launch(Dispatchers.IO) {
        if(target.is_mytrip == 1) useCaseCancelFavorite.lowerDbLevelBySeq(target.restaurant_seq)
        else useCaseAddFavorite.lowerDbRestaurantLevelAndInsertFavoriteAsMasterBySeq(target.restaurant_seq)
    }

    // Comma-separated seqs of the coupons not downloaded yet
    fun getAllCouponSeqs(): String {
        val notDownloaded: List<RestaurantCoupon> = couponFlow.value.filter {it.is_download==0}
        // joinToString defaults to ", " as separator, so seqs 4 and 9 give "4, 9".
        val seqs = notDownloaded.joinToString { it.coupon_seq.toString() }
        return seqs
    }

    fun setAsAllDownloaded() = viewModelScope.launch {
        // Only the seqs still marked as not downloaded in the current coupon state are marked, read
        // at the moment this coroutine runs.
        useCaseDownloadAllCoupons.setDownloaded(getAllCouponSeqs())
    }
    /**
     * A null coupon_seq marks nothing, because listOfNotNull drops it.
     */
    fun setAsDownloaded(item: RestaurantCoupon)  = viewModelScope.launch {
        useCaseDownloadRetaurantCoupon.setDownloaded(item.coupon_seq)
    }

    // The dialog has downloaded these coupons at the server: the list shows them taken.
    private fun RestaurantIdUseCase.setDownloaded(couponSeq: Int?) = markDownloaded(listOfNotNull(couponSeq))
    /**
     * Splitting on commas and trimming turns "4, 9" back into [4, 9]. Pieces that aren't integers
     * are dropped.
     */
    private fun RestaurantStringInputUseCase.setDownloaded(couponSeqs: String) = markDownloaded(couponSeqs.split(",").mapNotNull { it.trim().toIntOrNull() })
    private fun markDownloaded(couponSeqs: List<Int>) {
        // Builds a new list instead of mutating items, so the StateFlow sees a changed value and
        // emits. For example, coupon 9 with is_download 0 becomes a copy with 1, and the other
        // coupons stay as they were.
        couponState.value = couponState.value.map { if (it.coupon_seq in couponSeqs) it.copy(is_download = 1) else it }
    }


}

// The detail sends guests to login before it asks for a favourite; the login navigation of this build has no sign-up route.
private fun INavigationLogin.routeToSignUp() = Unit
