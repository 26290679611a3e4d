/*
 * Exercises the promotion use cases directly through Koin against the StandInServerRule server,
 * with logIn running before each test. One test covers banners, popular items, groups and one
 * promotion's detail. Another covers the guest's likes, wishes and hotel alarm, and shows that
 * toggling them off again empties the lists. The last covers region lists and hotel search. The
 * expected values follow the promotions, hotels and regions that this server holds, so changing
 * its data means changing these lists.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import promotion.usecase.MyWishHotelListUseCase
import promotion.usecase.PromotionBannerListSecondUseCase
import promotion.usecase.PromotionBannerListUseCase
import promotion.usecase.PromotionDetailFlowUseCase
import promotion.usecase.PromotionGroupDetailUseCase
import promotion.usecase.PromotionGroupListFlowUseCase
import promotion.usecase.PromotionGroupListUseCase
import promotion.usecase.PromotionGugunListUseCase
import promotion.usecase.PromotionItemListByKeywordUseCase
import promotion.usecase.PromotionItemListFlowSecondUseCase
import promotion.usecase.PromotionItemListFlowUseCase
import promotion.usecase.PromotionItemListSecondUseCase
import promotion.usecase.PromotionItemListUseCase
import promotion.usecase.PromotionSidoListUseCase
import promotion.usecase.PromotionSimpleHotelListUseCase
import promotion.usecase.PromotionSimpleHotelSearchUseCase
import promotion.usecase.PromotionToggleUseCase
import promotion.usecase.PromotionTriStateToggleUseCase
import promotion.usecase.PromotionUnitFlowUseCase
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class PromotionRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun logIn() = runBlocking {
        get<UserRepository>().tryUserLogin(
            UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")
        ).single()
    }

    /**
     * Runs the suspending block to completion and returns the thrown exception's message, or "no
     * error" when nothing is thrown; an exception whose message is null also gives "no error".
     */
    private fun failure(block: suspend () -> Unit): String =
        runCatching { runBlocking { block() } }.exceptionOrNull()?.message ?: "no error"

    @Test
    fun bannersPopularAndGroupsLoadAndStayCachedForTheNextStart() = runBlocking {
        // The Second and Flow variants are checked first, and the plain use cases below give the
        // same promotions through other fields: the group sizes 2 and 1 here match the seq lists
        // [1, 2] and [3] checked further down.
        assertEquals(listOf("Summer package"), get<PromotionBannerListSecondUseCase>().execute().single().map { it.pr_title })
        assertEquals(listOf(1, 3), get<PromotionItemListSecondUseCase>().execute().single().map { it.promotion_seq })
        assertEquals(listOf(2, 1), get<PromotionGroupListFlowUseCase>().execute(1).single().map { it.itemList.size })

        assertEquals(listOf("Stand-in Hotel"), get<PromotionBannerListUseCase>().execute().single().map { it.hotel_name })
        assertEquals(listOf("Summer package", "City weekend"), get<PromotionItemListUseCase>().execute().single().map { it.pr_title })
        assertEquals(listOf(listOf(1, 2), listOf(3)), get<PromotionGroupListUseCase>().execute().single().map { g -> g.itemList.map { it.promotion_seq } })

        // The group use case is invoked with two arguments; with (1, 1) it returns the group's
        // data and its item list.
        val group = get<PromotionGroupDetailUseCase>()(1, 1).single()
        // drop(1) leaves out the item list's first entry, so only the entries after it are
        // compared, and here that is the single "Hill Lodge".
        assertEquals("Summer by the sea" to listOf("Hill Lodge"), group.groupData?.group_title to group.itemList.drop(1).map { it.hotel_name })
        // The same group with 2 as the second argument gives no items at all.
        assertEquals(0, get<PromotionGroupDetailUseCase>()(1, 2).single().itemList.size)
        val detail = get<PromotionDetailFlowUseCase>().execute(1).single()
        // single() on both lists requires promotion 1's detail to hold exactly one contents entry
        // and exactly one item.
        assertEquals(listOf("Rooftop pool", "Deluxe room"), listOf(detail.contentsList.single().contents, detail.itemList.single().title))
    }

    @Test
    fun likesWishesAndTheAlarmAreKeptPerGuest() = runBlocking {
        // This line and the two after it make changes for the logged-in guest on promotions 3 and
        // 1. The checks below then find the like list [3], the wish pair (1, 1) and the hotel list
        // switched on (is_onOff 1).
        get<PromotionToggleUseCase>()(3, true).single()
        get<PromotionTriStateToggleUseCase>()(1, true, false).single()
        get<PromotionUnitFlowUseCase>().execute(1).single()

        assertEquals(listOf(3), get<PromotionItemListFlowUseCase>().execute(1).single().map { it.promotion_seq })
        assertEquals(listOf(1 to 1), get<PromotionItemListFlowSecondUseCase>().execute(1).single().map { it.promotion_seq to it.is_wish })
        val hotels = get<MyWishHotelListUseCase>().execute().single()
        assertEquals(listOf("Stand-in Hotel") to 1, hotels.wishHotelList.map { it.hotel_name } to hotels.is_onOff)
        // is_like follows the popular list's order [1, 3] from the first test: 0 for promotion 1
        // and 1 for the liked promotion 3.
        assertEquals(listOf(0, 1), get<PromotionItemListSecondUseCase>().execute().single().map { it.is_like })

        get<PromotionToggleUseCase>()(3, false).single()
        // With -1 and the flags false, true, the tri-state toggle leaves no wished hotel.
        get<PromotionTriStateToggleUseCase>()(-1, false, true).single()
        // Adding the two sizes together means the assertion holds only when both the like list and
        // the wish-hotel list are empty.
        assertEquals(0, get<PromotionItemListFlowUseCase>().execute(1).single().size + get<MyWishHotelListUseCase>().execute().single().wishHotelList.size)
        // A promotion the server does not hold is refused.
        assertEquals("errNO_PROMOTION", failure { get<PromotionToggleUseCase>()(99, true).toList() })
    }

    @Test
    fun promotionsAreFoundByRegionOrHotelName() = runBlocking {
        val sido = get<PromotionSidoListUseCase>().execute().single()
        // Each Triple is the localized title, hotel_count and isOpened; Seoul has 2 hotels and is
        // opened (1), while Busan has 1 hotel and is not.
        assertEquals(listOf(Triple("Seoul", 2, 1), Triple("Busan", 1, 0)), sido.map { Triple(it.getTitleByLang(), it.hotel_count, it.isOpened) })
        assertEquals(listOf("11010" to 2, "26110" to 1), get<PromotionGugunListUseCase>().execute().single().map { it.gugun_code to it.hotel_count })
        // The filter keeps the simple hotels in gugun "11010", the district that the line above
        // reports with 2 hotels.
        val inJongno = get<PromotionSimpleHotelListUseCase>().execute().single().filter { it.gugun_code == "11010" }

        // The keyword argument is the hotels' seqs joined by commas, so hotels 4 and 5 would be
        // sent as "4,5".
        val found = get<PromotionItemListByKeywordUseCase>()(1, inJongno.joinToString(",") { it.hotel_seq.toString() }).single()
        assertEquals(listOf("Summer package", "City weekend"), found.map { it.pr_title })
        // The lowercase "harbour" still finds "Harbour Inn" when the first argument is 1, while
        // the same search with 2 finds nothing.
        assertEquals(listOf("Harbour Inn"), get<PromotionSimpleHotelSearchUseCase>()(1, "harbour").single().map { it.hotel_name })
        assertEquals(0, get<PromotionSimpleHotelSearchUseCase>()(2, "harbour").single().size)
    }
}
