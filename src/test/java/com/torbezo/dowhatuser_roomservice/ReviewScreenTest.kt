package com.torbezo.dowhatuser_roomservice

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.fragment.NavigationRoomService
import java.time.Duration
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import roomservice.usecase.ObserveRoomServices
import standin.server.StandInServerRule
import standin.server.awaitOnMain
import standin.server.guestInRoom
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class ReviewScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun starringADeliveredItemPostsTheReviewThatThenShowsUnderMyReviews() {
        standIn.guestInRoom()
        runBlocking {
            val juice = ObserveRoomServices(get()).execute(2).single().single().apply { count = 1 }
            get<RoomServiceRepository>().orderRoomService(OrderRoomServiceBody(listOf(juice))).single()
        }
        standIn.server.store.roomService().orders.single()["status"] = "COMPLETE"
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        get<NavigationRoomService>().open(activity.supportFragmentManager)
        awaitOnMain { activity.supportFragmentManager.fragments.any { it.view != null } }
        val screen = activity.supportFragmentManager.fragments.last { it.view != null }.requireView()

        val candidates = { screen.findViewById<RecyclerView>(R.id.recyclerViewList) }
        awaitOnMain { candidates()?.childCount == 1 }
        val stars = candidates().getChildAt(0).findViewById<RatingBar>(R.id.rtbProductRating)
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)
        awaitOnMain { standIn.server.store.roomService().reviews.size == 1 }
        assertEquals(4, standIn.server.store.roomService().reviews.single()["star_rating"])

        screen.findViewById<View>(R.id.cardViewMyReview).performClick()
        val mine = { screen.findViewById<RecyclerView>(R.id.recyclerViewMyReview) }
        awaitOnMain { mine()?.childCount == 1 }
        assertEquals("Orange Juice > ", mine().getChildAt(0).findViewById<TextView>(R.id.textViewItemName).text.toString())
    }
}
