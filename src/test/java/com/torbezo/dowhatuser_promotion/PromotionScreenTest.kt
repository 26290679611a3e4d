package com.torbezo.dowhatuser_promotion

import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.dowhatuser_promotion.p0_main.FragmentPromotion
import com.torbezo.dowhatuser_promotion.p0_main.dialog.DialogPromotionHeart
import com.torbezo.dowhatuser_promotion.p1_group.DFragmentPromotionGroup
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.DFragmentPromotionDetail
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.DFragmentPromotionMyList
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment.FragmentMyLike
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment.FragmentMyWish
import com.torbezo.dowhatuser_promotion.p4_promotion_search.DFragmentPromotionSearch
import com.torbezo.dowhatuser_promotion.p5_promotion_search_result.DFragmentHotelSearchResult
import com.torbezo.dowhatuser_promotion.p6_promotion_search_with_query.DFragmentPromotionSearchWithQuery
import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.dowhatuser_coupon.rowWith
import com.torbezo.mars.dowhatuser_coupon.waitUntil
import java.time.Duration
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import standin.server.guestInRoom
import standin.server.promotion

/** Waits until a fragment of type [T] with a view is in this manager, and gives it. */
inline fun <reified T : Fragment> FragmentManager.shown(): T {
    waitUntil { fragments.any { it is T && it.view != null } }
    return fragments.filterIsInstance<T>().first()
}

fun Fragment.list(id: Int): RecyclerView = requireView().findViewById(id)

/** The group and like tests open the sheets that the promotion tab opens; the wish and search tests start at the tab itself. */
@RunWith(RobolectricTestRunner::class)
class PromotionScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    private lateinit var fm: FragmentManager

    @Before
    fun openApp() {
        standIn.guestInRoom()
        fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
    }

    @Test
    fun aGroupListsTheServersPromotionsAndOneOpensItsDetail() {
        DFragmentPromotionGroup(PromotionGroup(group_seq = 1)).show(fm, null)
        val group = fm.shown<DFragmentPromotionGroup>()
        waitUntil { group.list(R.id.recyclerViewDetailList).rowWith(R.id.textViewEventTitle, "Early bird") != null }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        group.list(R.id.recyclerViewDetailList).rowWith(R.id.textViewEventTitle, "Summer package")!!.performClick()
        val detail = group.childFragmentManager.shown<DFragmentPromotionDetail>()
        waitUntil { detail.list(R.id.recyclerViewDetailList).rowWith(R.id.textViewTitle, "Pool") != null }
    }

    @Test
    fun aLikeIsSentAndTheLikedPromotionShowsInMyList() {
        DFragmentPromotionDetail(PromotionItem(promotion_seq = 3)).show(fm, null)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        fm.shown<DFragmentPromotionDetail>().requireView().findViewById<View>(R.id.imageViewHeart).performClick()
        val heart = fm.shown<DialogPromotionHeart>()
        waitUntil { Thread.sleep(300); true }
        heart.requireView().findViewById<View>(R.id.linearLayoutSelectHeart).performClick()
        heart.requireView().findViewById<View>(R.id.cardViewCancel).performClick()
        waitUntil { !heart.isAdded }

        DFragmentPromotionMyList().show(fm, null)
        val likes = fm.shown<DFragmentPromotionMyList>().childFragmentManager.shown<FragmentMyLike>()
        waitUntil { likes.list(R.id.recyclerView).rowWith(R.id.textViewEventTitle, "City weekend") != null }
    }

    /** Opens the promotion tab as the bottom bar does: through the app's graph by its deep link. */
    private fun promotionTab(): FragmentPromotion {
        val host = NavHostFragment.create(com.torbezo.mars.dowhat2020.R.xml.root_application_graph)
        fm.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.navigate(Uri.parse("dowhatuser://fragmentPromotion"))
        return host.childFragmentManager.shown()
    }

    @Test
    fun aWishedHotelsPromotionsShowInTheWishListAndItsAlarmIsSwitchedOn() {
        val promotion = promotionTab()
        waitUntil { promotion.list(R.id.recyclerViewPromotionMainTop).rowWith(R.id.textViewEventTitle, "Summer package") != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        promotion.list(R.id.recyclerViewPromotionMainTop).rowWith(R.id.textViewEventTitle, "Summer package")!!.findViewById<View>(R.id.imageViewHeart).performClick()
        val heart = promotion.childFragmentManager.shown<DialogPromotionHeart>()
        waitUntil { Thread.sleep(300); true }
        heart.requireView().findViewById<View>(R.id.linearLayoutSelectWishHotel).performClick()
        heart.requireView().findViewById<View>(R.id.cardViewCancel).performClick()
        waitUntil { !heart.isAdded }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        promotion.requireView().findViewById<View>(R.id.imageViewHeartListTop).performClick()
        val myList = promotion.childFragmentManager.shown<DFragmentPromotionMyList>()
        myList.requireView().findViewById<ViewPager2>(R.id.viewPagerMyList).currentItem = 1
        val wishes = myList.childFragmentManager.shown<FragmentMyWish>()
        waitUntil { wishes.list(R.id.recyclerView).rowWith(R.id.textViewEventTitle, "Summer package") != null }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        wishes.requireView().findViewById<View>(R.id.imageViewAlarm).performClick()
        waitUntil { standIn.server.store.promotion.alarms.values.toList() == listOf(1) }
    }

    @Test
    fun aHotelFoundByNameShowsItsPromotions() {
        val promotion = promotionTab()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        promotion.requireView().findViewById<View>(R.id.frameLayoutSearchTop).performClick()
        val search = promotion.childFragmentManager.shown<DFragmentPromotionSearch>()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        search.requireView().findViewById<View>(R.id.frameLayoutSearch).performClick()
        val byName = promotion.childFragmentManager.shown<DFragmentPromotionSearchWithQuery>()
        byName.binding!!.editTextQuery.setText("Harbour")
        byName.binding!!.editTextQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { byName.list(R.id.recyclerViewResult).rowWith(R.id.textViewResult, "Harbour Inn") != null }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        byName.list(R.id.recyclerViewResult).rowWith(R.id.textViewResult, "Harbour Inn")!!.performClick()
        val result = promotion.childFragmentManager.shown<DFragmentHotelSearchResult>()
        waitUntil { result.list(R.id.recyclerViewResult).rowWith(R.id.textViewEventTitle, "City weekend") != null }
    }
}
