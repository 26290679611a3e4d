package com.torbezo.dowhatuser_roomservice

import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_roomservice.p3_review.DFragmentManageReview
import more.openMenu
import more.openOrderHistory
import more.orderedJuiceBefore
import more.shown
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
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
        standIn.server.store.roomService().orders.single()["status"] = "COMPLETE"
        val history = home.openMenu("Room service").openOrderHistory()
        val rows = { history.requireView().findViewById<RecyclerView>(R.id.recyclerViewItem) }
        waitFor { rows().childCount == 1 }

        // The delivered order's write-review button opens the reviews, at the items to review.
        tap(rows().getChildAt(0).findViewById(R.id.CardViewGoToWriteReview))
        val screen = history.shown<DFragmentManageReview>().requireView()
        val candidates = { screen.findViewById<RecyclerView>(R.id.recyclerViewList) }
        waitFor { candidates()?.childCount == 1 }
        val stars = candidates().getChildAt(0).findViewById<RatingBar>(R.id.rtbProductRating)
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)
        waitFor { standIn.server.store.roomService().reviews.size == 1 }
        assertEquals(4, standIn.server.store.roomService().reviews.single()["star_rating"])

        tap(screen.findViewById(R.id.cardViewMyReview))
        val mine = { screen.findViewById<RecyclerView>(R.id.recyclerViewMyReview) }
        waitFor { mine()?.childCount == 1 }
        assertEquals("Orange Juice > ", mine().getChildAt(0).findViewById<TextView>(R.id.textViewItemName).text.toString())
    }
}
