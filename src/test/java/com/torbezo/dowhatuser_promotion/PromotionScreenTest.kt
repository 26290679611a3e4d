package com.torbezo.dowhatuser_promotion

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_promotion.p0_main.dialog.DialogPromotionHeart
import com.torbezo.dowhatuser_promotion.p1_group.DFragmentPromotionGroup
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.DFragmentPromotionDetail
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.DFragmentPromotionMyList
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment.FragmentMyLike
import com.torbezo.dowhatuser_promotion.p5_promotion_search_result.DFragmentHotelSearchResult
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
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

/** Waits until a fragment of type [T] with a view is in this manager, and gives it. */
inline fun <reified T : Fragment> FragmentManager.shown(): T {
    waitUntil { fragments.any { it is T && it.view != null } }
    return fragments.filterIsInstance<T>().first()
}

fun Fragment.list(id: Int): RecyclerView = requireView().findViewById(id)

/** FragmentPromotion waits in unbuilt/ (its search screen needs DFragmentSelectLangCode's search members): the promotion screens are reached from the group and detail sheets it opens. */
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

    @Test
    fun theChosenHotelsPromotionsAreSearchedAndShown() {
        DFragmentHotelSearchResult(listOf(PromotionSimpleHotel(hotel_seq = 3, hotel_name = "Harbour Inn"))).show(fm, null)
        val result = fm.shown<DFragmentHotelSearchResult>()
        waitUntil { result.list(R.id.recyclerViewResult).rowWith(R.id.textViewEventTitle, "City weekend") != null }
    }
}
