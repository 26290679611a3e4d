package mars.nomad.com.a5_roomservice_core.repository

import app.order.CheckOutInfoUseCase
import app.order.OrderCancelUseCase
import app.order.OrderHistoryUseCase
import com.google.gson.Gson
import com.torbezo.mars.dowhat2020.R
import java.net.URL
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a12_order_core.datamodel.OrderPayResult
import mars.nomad.com.a12_order_core.repository.OrderRepository
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.a5_roomservice_core.entity.ReviewParam
import mars.nomad.com.dowhatuser_common.db.CompanyData2020
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import roomservice.usecase.LoadRoomServiceCategories
import roomservice.usecase.LoadRoomServiceOptions
import roomservice.usecase.LoadReviewList
import roomservice.usecase.ObserveRoomServiceCategories
import roomservice.usecase.ObserveRoomServices
import roomservice.usecase.RoomServiceStringUseCase
import roomservice.usecase.SubmitReview
import standin.server.StandInServerRule
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class RoomServiceRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /** The guest's stay in room 301 as check-in stores it, then the login that gives the token. */
    private fun checkIn(authCode: String = "12345") = runBlocking {
        val gson = Gson()
        DbUserCheckInInfo(companySeq = "1", authCode = authCode).save()
        CompanyData2020(company_seq = 1).save()
        gson.fromJson(gson.toJson(standIn.server.store.hotels[0]), HotelData2020::class.java).save()
        gson.fromJson(gson.toJson(standIn.server.store.rooms[0]), RoomData2020::class.java).save()
        get<UserRepository>().tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single()
    }

    private fun failure(block: suspend () -> Unit): String =
        runCatching { runBlocking { block() } }.exceptionOrNull()?.message ?: "no error"

    /** Two club sandwiches with salad (2000 more each) and a bibimbap, from the menu as the guest sees it. */
    private fun orderFromMenu(): Int = runBlocking {
        val rooms = get<RoomServiceRepository>()
        assertEquals(listOf("Dining", "Drinks"), ObserveRoomServiceCategories(rooms)().single().map { it.category_name })
        assertEquals(listOf("Dining", "Drinks"), LoadRoomServiceCategories(rooms)().single().map { it.category_name })
        val (sandwich, bibimbap) = ObserveRoomServices(rooms).execute(1).single()
        sandwich.optionWrapList = LoadRoomServiceOptions(rooms).execute(sandwich.roomservice_seq).single()
            .onEach { it.isSelect = it.option_item_name == "Salad" }
        sandwich.count = 2
        bibimbap.count = 1
        val queue = rooms.orderRoomService(OrderRoomServiceBody(listOf(sandwich, bibimbap), memo = "no onion")).single()
        assertEquals(listOf(1 to 5), queue.map { it.order_count to it.department_seq })
        standIn.server.store.roomService().orders.last()["order_seq"] as Int
    }

    @Test
    fun aPlacedOrderShowsInTheHistoryAndCountsUntilTheGuestCancelsIt() = runBlocking {
        checkIn()
        val orderSeq = orderFromMenu()
        val orders = get<OrderRepository>()

        val order = OrderHistoryUseCase(orders)(1, 1).single().single()
        assertEquals(orderSeq, order.order_seq)
        assertEquals(listOf("Club Sandwich" to 2, "Bibimbap" to 1), order.itemListOrder.map { it.itemName to it.count })
        assertEquals(55000, order.uiOrderTotalPrice)
        assertEquals(55000, CheckOutInfoUseCase(orders)().single().total_price)

        OrderCancelUseCase(orders).execute(orderSeq).single()
        assertEquals(1, OrderHistoryUseCase(orders)(1, 1).single().single().is_canceled)
        assertEquals(0, CheckOutInfoUseCase(orders)().single().total_price)
        assertEquals("errNOT_CANCELABLE", failure { orders.cancelOrder(orderSeq).single() })
    }

    @Test
    fun aRoomThatIsNotCheckedInCanNeitherOrderNorSeeAHistory() = runBlocking {
        checkIn(authCode = "99999")
        val rooms = get<RoomServiceRepository>()
        val item = ObserveRoomServices(rooms).execute(2).single().single().apply { count = 1 }

        assertEquals(emptyList<Any>(), rooms.orderRoomService(OrderRoomServiceBody(listOf(item))).toList())
        assertTrue(standIn.server.store.roomService().orders.isEmpty())
        assertEquals("errNOT_CHECKED_IN", failure { OrderHistoryUseCase(get())(1, 1).single() })
    }

    @Test
    fun aDeliveredItemCanBeReviewedOnceAndTheReviewDeleted() = runBlocking {
        checkIn()
        val orderSeq = orderFromMenu()
        val rooms = get<RoomServiceRepository>()
        assertEquals(emptyList<Any>(), rooms.loadCanReviewList().single())
        standIn.server.store.roomService().orders.last()["status"] = "COMPLETE"

        val candidate = rooms.loadCanReviewList().single().first { it.roomservice_name == "Bibimbap" }
        val review = ReviewParam(orderSeq.toString(), candidate.roomservice_seq.toString(), "Tasty", starRating = "4", hasPhoto = "0")
        SubmitReview(rooms).execute(review).single()
        assertEquals(listOf("Club Sandwich"), rooms.loadCanReviewList().single().map { it.roomservice_name })
        assertEquals("errREVIEW", failure { rooms.writeRoomServiceReview(review).single() })

        val list = LoadReviewList(rooms)(candidate.roomservice_seq, 0, 0, false, 1).single()
        assertEquals(listOf("Tasty"), list.items.map { it.message })
        assertEquals(4f, list.starRating)
        val mine = LoadReviewList(rooms)(0, 0, 0, true, 1).single().items.single()
        RoomServiceStringUseCase(rooms).execute(mine.order_review_seq.toString()).single()
        assertEquals(0, LoadReviewList(rooms)(candidate.roomservice_seq, 0, 0, false, 1).single().count)
    }

    @Test
    fun aCardPaymentIsConfirmedWithTheApprovalOfThePaymentPageOnly() = runBlocking {
        checkIn()
        val orders = get<OrderRepository>()
        val poSeq = orders.setOrderMobilePay().single()
        // The page the payment screen loads hands "<header>_<ok>_<TID>_<AuthCode>" to its bridge.
        val was = RuntimeEnvironment.getApplication().getString(R.string.server_was)
        val page = URL("$was/m/payment?payMethod=CARD&goodsCnt=1&goodsName=Room&amt=40000&moid=ANDROID_PAY(1)").readText()
        val (_, _, ok, tid, auth) = Regex("exUrl\\(\"([^\"]*)\"\\)").find(page)!!.groupValues[1].split("_")
        assertEquals("true", ok)

        val wrongAmount = OrderPayResult(poSeq, tid, auth, "12345", orderPrice = "4000")
        assertEquals("errPAY", failure { orders.getOrderMobilePaid(wrongAmount).single() })
        orders.getOrderMobilePaid(wrongAmount.copy(orderPrice = "40000")).single()
        assertEquals("PAID", standIn.server.store.roomService().payments[poSeq]?.get("state"))
        assertEquals("errPAY", failure { orders.getOrderMobilePaid(wrongAmount.copy(orderPrice = "40000")).single() })
    }
}
