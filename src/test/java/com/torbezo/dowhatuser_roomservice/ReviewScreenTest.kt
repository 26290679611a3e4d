/*
 * Covers room-service reviews in two tests. One posts a star rating from a delivered order in the
 * order history and then finds it under My reviews. The other opens an item's reviews from the
 * rating row of the menu's detail dialog. The tests change the StandInServerRule server's
 * roomService store directly, to set an order's status or to add another guest's review, and then
 * check both the screens and the store. waitFor polls each condition while the app loads from that
 * server.
 */
package com.torbezo.dowhatuser_roomservice

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_roomservice.p0_main.FragmentRoomServiceList
import com.torbezo.dowhatuser_roomservice.p1_detail.RoomServiceDetailDialog
import com.torbezo.dowhatuser_roomservice.p3_review.DFragmentManageReview
import com.torbezo.dowhatuser_roomservice.p3_review.DFragmentReviewList
import com.torbezo.mars.dowhatuser_coupon.rowWith
import more.dialogWith
import more.found
import more.openMenu
import more.openOrderHistory
import more.orderedJuiceBefore
import more.shown
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class ReviewScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aDeliveredItemStarredFromTheOrderHistoryIsPostedAndThenShowsUnderMyReviews() {
        val home = standIn.startAtHome()
        orderedJuiceBefore()
        // orderedJuiceBefore must leave exactly one order, since single() throws otherwise;
        // marking that order COMPLETE before the history opens makes it a delivered order there.
        standIn.server.store.roomService().orders.single()["status"] = "COMPLETE"
        val history = home.openMenu("Room service").openOrderHistory()
        // rows is a lambda, so each call finds the RecyclerView again instead of holding on to one
        // view object.
        val rows = { history.requireView().findViewById<RecyclerView>(R.id.recyclerViewItem) }
        waitFor { rows().childCount == 1 }

        // The delivered order's write-review button shows and opens the reviews, at the items to review.
        assertTrue(rows().getChildAt(0).findViewById<View>(R.id.CardViewGoToWriteReview).isShown)
        tap(rows().getChildAt(0).findViewById(R.id.CardViewGoToWriteReview))
        val screen = history.shown<DFragmentManageReview>().requireView()
        val candidates = { screen.findViewById<RecyclerView>(R.id.recyclerViewList) }
        // The safe call lets the wait continue while the list does not exist yet; the screen opens
        // at the one item left to review.
        waitFor { candidates()?.childCount == 1 }
        val stars = candidates().getChildAt(0).findViewById<RatingBar>(R.id.rtbProductRating)
        // The test calls the listener directly with fromUser true, as a user's touch would, and
        // the 4f rating arrives in the store as star_rating 4.
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)
        waitFor { standIn.server.store.roomService().reviews.size == 1 }
        assertEquals(4, standIn.server.store.roomService().reviews.single()["star_rating"])

        // cardViewMyReview switches the same screen to its My reviews list.
        tap(screen.findViewById(R.id.cardViewMyReview))
        val mine = { screen.findViewById<RecyclerView>(R.id.recyclerViewMyReview) }
        waitFor { mine()?.childCount == 1 }
        // The item name in a My reviews row ends with " > " after the name.
        assertEquals("Orange Juice > ", mine().getChildAt(0).findViewById<TextView>(R.id.textViewItemName).text.toString())
    }

    @Test
    fun anItemsRatingRowInTheMenuOpensTheItemsReviews() {
        // A guest of another room reviewed the orange juice before.
        standIn.server.store.roomService().reviews += mutableMapOf<String, Any?>("order_review_seq" to 90, "roomservice_seq" to 21,
            "user_id" to "guest-302", "star_rating" to 5, "message" to "Freshly squeezed", "reg_date" to "2025-01-02 10:00:00")
        // The menu is opened only after the review is seeded, so its first load from the server
        // already includes that review.
        val menu = standIn.startAtHome().openMenu("Room service")
        val categories = { menu.view?.findViewById<RecyclerView>(R.id.recyclerViewCategory) }
        waitFor { categories()?.rowWith(R.id.textViewCategoryTitle, "Drinks") != null }
        tap(categories()!!.rowWith(R.id.textViewCategoryTitle, "Drinks")!!.findViewById(R.id.frameLayoutRoot))
        val pages = menu.shown<FragmentRoomServiceList>().childFragmentManager
        // The lambda searches every page of the list's child fragment manager and returns the
        // first page whose list has the "Orange Juice" row.
        val juice = { pages.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerViewItemList)?.rowWith(R.id.textViewRoomService, "Orange Juice") }.firstOrNull() }
        waitFor { juice() != null }
        tap(juice()!!.findViewById(R.id.frameLayoutCard))

        // The detail's rating row opens the item's reviews.
        val detail = dialogWith(R.id.linearLayoutRating) as RoomServiceDetailDialog
        // "5.0(1) >" is the average of the one seeded review, which has star_rating 5, followed by
        // the review count 1.
        assertEquals("5.0(1) >", detail.binding.textViewRating.text.toString())
        tap(detail.binding.linearLayoutRating)
        // The reviews screen is looked up on the activity, not among the menu's child fragments.
        val reviews = menu.requireActivity().found<DFragmentReviewList>().requireView()
        waitFor { reviews.findViewById<RecyclerView>(R.id.recyclerViewReview).rowWith(R.id.textViewReviewText, "Freshly squeezed") != null }
        // The reviews header shows the item's name without the " > " used in My reviews.
        assertEquals("Orange Juice", reviews.findViewById<TextView>(R.id.textViewItemName).text.toString())
    }
}
