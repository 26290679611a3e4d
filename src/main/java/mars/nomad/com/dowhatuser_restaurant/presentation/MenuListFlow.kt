/*
 * Builds a flow that shows cached menu data first and then replaces it with server data. Each
 * database emission sets menuState and then starts a server fetch for the same itemSeq, whose
 * response overwrites menuState and selectedRestaurantState.
 */
package mars.nomad.com.dowhatuser_restaurant.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal fun RestaurantSubViewModel.loadMenuList(
    itemSeq: Int,
    customCompanySeq: String?,
    customHotelSeq: String?,
    customAuthCode: String?
): Flow<Unit> = flow {
    // The server call is nested inside this collect, so every new database emission triggers
    // another server request.
    useCaseGetRestaurantMenuFromDb.execute(itemSeq.toString())
            .catch { throw it }
            .collect { menuList ->

                menuState.value = menuList

                useCaseGetRestaurantMenuFromSv(
                        itemSeq.toString(),
                        customCompanySeq,
                        customHotelSeq,
                        customAuthCode
                )
                        .catch { throw it }
                        .collect { response ->
                            menuState.value = response.menuList
                            // The server menu replaces the cached list just set above.
                            selectedRestaurantState.value = response.restaurantData


                            // Fires once per server response and never for a database-only update,
                            // so collectors only hear about server-backed state.
                            emit(Unit)
                        }

            }
}
