/*
 * Drives the promotion tab under Robolectric against the StandInServerRule server in three ways:
 * browsing a group into one promotion's detail, liking and wishing a promotion and switching on
 * its hotel's alarm, and finding a hotel by name. Every test opens the tab from home through
 * promotionTab. It then goes deeper through each screen's child fragment manager. shown waits for
 * a fragment to have a view, and waitUntil polls until the server's rows appear in a list. rowWith
 * finds rows by the text of one view, so the tests depend on the server's titles, not on row
 * positions.
 */
package com.torbezo.dowhatuser_promotion

import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import com.torbezo.mars.dowhatuser_coupon.rowWith
import com.torbezo.mars.dowhatuser_coupon.waitUntil
import com.torbezo.mars.dowhat2020.ActivityRoot
import more.shown
import more.startAtHome
import more.tap
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.promotion

/** Waits until a fragment of type [T] with a view is in this manager, and gives it. */
inline fun <reified T : Fragment> FragmentManager.shown(): T {
    // The check requires a view as well as the fragment's presence, because callers go straight to
    // requireView or findViewById on the result.
    waitUntil { fragments.any { it is T && it.view != null } }
    return fragments.filterIsInstance<T>().first()
}

/**
 * requireView throws when the fragment has no view, so call this only after shown or a wait has
 * seen the view.
 */
fun Fragment.list(id: Int): RecyclerView = requireView().findViewById(id)

@RunWith(RobolectricTestRunner::class)
class PromotionScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    /** The promotion tab, as the guest opens it from the home's bottom bar. */
    private fun promotionTab(): FragmentPromotion {
        val home = standIn.startAtHome()
        tap(home.requireView().findViewById(com.torbezo.mars.dowhat2020.R.id.frameLayoutPromotion))
        // shown is called on the activity here, so it is the imported more.shown and not the
        // FragmentManager extension above; the cast is needed because requireActivity returns a
        // plain activity.
        return (home.requireActivity() as ActivityRoot).shown()
    }

    @Test
    fun aGroupListsTheServersPromotionsAndOneOpensItsDetail() {
        val promotion = promotionTab()
        // The main list fills from the server asynchronously, so the test waits for the group's
        // row before it taps into it.
        waitUntil { promotion.list(R.id.recyclerViewPromotionMainList).rowWith(R.id.textViewPromotionCategory, "Summer by the sea") != null }
        // Tapping the row's textViewViewMore view opens the group as a child of the promotion
        // fragment.
        tap(promotion.list(R.id.recyclerViewPromotionMainList).rowWith(R.id.textViewPromotionCategory, "Summer by the sea")!!.findViewById(R.id.textViewViewMore))
        val group = promotion.childFragmentManager.shown<DFragmentPromotionGroup>()
        // Seeing one of the group's rows shows that its list has loaded from the server before a
        // row is tapped below.
        waitUntil { group.list(R.id.recyclerViewDetailList).rowWith(R.id.textViewEventTitle, "Early bird") != null }

        // Tapping the whole row opens the promotion's detail, which is nested in the group's own
        // child fragment manager.
        tap(group.list(R.id.recyclerViewDetailList).rowWith(R.id.textViewEventTitle, "Summer package")!!)
        val detail = group.childFragmentManager.shown<DFragmentPromotionDetail>()
        // The detail's list shows the item titled "Pool" that the server holds for this promotion.
        waitUntil { detail.list(R.id.recyclerViewDetailList).rowWith(R.id.textViewTitle, "Pool") != null }
    }

    @Test
    fun aLikedAndWishedPromotionShowsInMyListsAndTheWishedHotelsAlarmIsSwitchedOn() {
        val promotion = promotionTab()
        waitUntil { promotion.list(R.id.recyclerViewPromotionMainTop).rowWith(R.id.textViewEventTitle, "Summer package") != null }
        // The heart icon on the top list's row opens DialogPromotionHeart in the promotion's child
        // fragment manager.
        tap(promotion.list(R.id.recyclerViewPromotionMainTop).rowWith(R.id.textViewEventTitle, "Summer package")!!.findViewById(R.id.imageViewHeart))
        val heart = promotion.childFragmentManager.shown<DialogPromotionHeart>()
        // The lambda sleeps for 300 ms and then returns true, so this is a fixed pause of at least
        // that long rather than a wait on a condition.
        waitUntil { Thread.sleep(300); true }
        // Both the like and the wish-hotel choices are tapped before the cancel card closes the
        // dialog; the checks below expect the promotion in both My lists.
        tap(heart.requireView().findViewById(R.id.linearLayoutSelectHeart))
        tap(heart.requireView().findViewById(R.id.linearLayoutSelectWishHotel))
        tap(heart.requireView().findViewById(R.id.cardViewCancel))
        // The test waits until the dialog is removed before it touches the tab underneath.
        waitUntil { !heart.isAdded }

        // The top heart-list icon opens DFragmentPromotionMyList, whose pager holds the like page
        // and the wish page.
        tap(promotion.requireView().findViewById(R.id.imageViewHeartListTop))
        val myList = promotion.childFragmentManager.shown<DFragmentPromotionMyList>()
        val likes = myList.childFragmentManager.shown<FragmentMyLike>()
        waitUntil { likes.list(R.id.recyclerView).rowWith(R.id.textViewEventTitle, "Summer package") != null }
        // Setting currentItem to 1 switches the pager to the wish page, and FragmentMyWish is
        // awaited only after the switch.
        myList.requireView().findViewById<ViewPager2>(R.id.viewPagerMyList).currentItem = 1
        val wishes = myList.childFragmentManager.shown<FragmentMyWish>()
        waitUntil { wishes.list(R.id.recyclerView).rowWith(R.id.textViewEventTitle, "Summer package") != null }

        tap(wishes.requireView().findViewById(R.id.imageViewAlarm))
        // toList compares the alarm values in order, so the wait goes on until the store holds
        // exactly one alarm whose value is 1.
        waitUntil { standIn.server.store.promotion.alarms.values.toList() == listOf(1) }
    }

    @Test
    fun aHotelFoundByNameShowsItsPromotions() {
        val promotion = promotionTab()
        tap(promotion.requireView().findViewById(R.id.frameLayoutSearchTop))
        val search = promotion.childFragmentManager.shown<DFragmentPromotionSearch>()
        tap(search.requireView().findViewById(R.id.frameLayoutSearch))
        // The query fragment opens in the promotion's child fragment manager, not in the search
        // fragment's.
        val byName = promotion.childFragmentManager.shown<DFragmentPromotionSearchWithQuery>()
        byName.binding!!.editTextQuery.setText("Harbour")
        // onEditorAction with IME_ACTION_SEARCH plays the keyboard's search key, which submits the
        // text set on the line above.
        byName.binding!!.editTextQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { byName.list(R.id.recyclerViewResult).rowWith(R.id.textViewResult, "Harbour Inn") != null }

        tap(byName.list(R.id.recyclerViewResult).rowWith(R.id.textViewResult, "Harbour Inn")!!)
        // Tapping the found hotel opens the result screen with that hotel's promotions, and the
        // server's "City weekend" must appear among them.
        val result = promotion.childFragmentManager.shown<DFragmentHotelSearchResult>()
        waitUntil { result.list(R.id.recyclerViewResult).rowWith(R.id.textViewEventTitle, "City weekend") != null }
    }
}
