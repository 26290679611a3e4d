package mars.nomad.com.a7_restaurant_core

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import quavanex.GetRestaurantCategories2020UseCase
import quavanex.GetRestaurantCategoryListUseCase
import quavanex.GetRestaurantCouponsUseCase
import quavanex.GetRestaurantMenusUseCase
import quavanex.GetRestaurantsUseCase
import quavanex.GetUserRestaurantUseCase
import quavanex.RestaurantIdUseCase
import quavanex.RestaurantStringInputUseCase
import quavanex.SearchRestaurantsUseCase
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class RestaurantRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aGuestFindsARestaurantAndItsMenuWhichStayForTheNextVisit() = runBlocking {
        standIn.guestInRoom()
        assertEquals(listOf("Korean", "Cafe"), get<GetRestaurantCategoryListUseCase>().execute().single().map { it.category_name })
        assertEquals(2, get<GetRestaurantCategories2020UseCase>().execute().single().size)
        assertEquals(listOf("Hanok Table"), get<SearchRestaurantsUseCase>().execute("1").single().map { it.getRestaurantName() })
        assertEquals(listOf(1), get<GetRestaurantsUseCase>().execute("1").single().map { it.restaurant_seq })

        val detail = get<GetUserRestaurantUseCase>()("1", "1", "1", "12345").single()
        assertEquals("0212345678", detail.restaurantData?.restaurant_contact)
        assertEquals(listOf("Bibimbap", "Bulgogi"), get<GetRestaurantMenusUseCase>().execute("1").single().map { it.menu_name })
    }

    @Test
    fun aDownloadedCouponIsMarkedAndCantBeDownloadedTwice() = runBlocking {
        standIn.guestInRoom()
        val downloaded = suspend { get<GetRestaurantCouponsUseCase>().execute(1).single().map { it.coupon_seq to it.is_download } }
        assertEquals(listOf(101 to 0, 102 to 0), downloaded())

        get<RestaurantIdUseCase>().execute(101).single()
        assertEquals(listOf(101 to 1, 102 to 0), downloaded())
        assertEquals("errDOWNLOADED", runCatching { get<RestaurantIdUseCase>().execute(101).single() }.exceptionOrNull()?.message)

        get<RestaurantStringInputUseCase>().execute("102").single()
        assertEquals(listOf(101 to 1, 102 to 1), downloaded())
    }
}
