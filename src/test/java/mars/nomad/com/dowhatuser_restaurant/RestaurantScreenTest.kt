package mars.nomad.com.dowhatuser_restaurant

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_coupon.rowWith
import com.torbezo.mars.dowhatuser_coupon.waitUntil
import java.time.Duration
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantItem
import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantItemSub
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import standin.server.areaData
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class RestaurantScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aChosenCategoryListsTheServersRestaurantsAndFavouritingOneSavesItOnTheServer() {
        standIn.guestInRoom()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The home menu's RESTAURANT cell: the menu dialog opens at the categories.
        activity.getViewModel<UserSharedViewModel>().setOrderCount(108)
        val menu = DFragmentMenu(DoWhatMenu(tab = "RESTAURANT")).also { it.show(activity.supportFragmentManager, null) }
        val grid = { menu.view?.findViewById<RecyclerView>(R.id.recyclerviewRestaurant) }
        waitUntil { grid()?.rowWith(R.id.textViewRestaurantType, "Cafe") != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        grid()!!.rowWith(R.id.textViewRestaurantType, "Cafe")!!.performClick()

        // The menu then shows the restaurant list, opened at the chosen category.
        val pages = { menu.childFragmentManager.fragments.filterIsInstance<FragmentRestaurantItem>().firstOrNull()?.childFragmentManager }
        val cafes = { pages()?.fragments.orEmpty().filterIsInstance<FragmentRestaurantItemSub>().firstOrNull { it.isResumed }?.view as RecyclerView? }
        waitUntil { (cafes()?.getChildAt(0) as TextView?)?.text?.toString() == "Pier Coffee" }
        cafes()!!.getChildAt(0).performClick()

        val detail = { pages()!!.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DFragmentRestaurantDetail>().firstOrNull() }
        waitUntil { detail()?.view?.findViewById<TextView>(R.id.textViewRestaurantName)?.text?.toString() == "Pier Coffee" }
        detail()!!.requireView().findViewById<View>(R.id.linearLayoutFavorite).performClick()
        val saved = { standIn.server.store.areaData("myTrip") { mutableListOf<Map<String, Any?>>() }.map { it["target_type"] to it["target_key"] } }
        waitUntil { saved() == listOf("RESTAURANT" to 2) }
    }
}
