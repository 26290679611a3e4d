package mars.nomad.com.dowhatuser_restaurant

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_coupon.rowWith
import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantItemSub
import more.found
import more.openMenu
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.areaData

@RunWith(RobolectricTestRunner::class)
class RestaurantScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aChosenCategoryListsTheServersRestaurantsAndFavouritingOneSavesItOnTheServer() {
        // The home's restaurant menu cell: the menu opens at the categories.
        val menu = standIn.startAtHome().openMenu("Restaurants")
        val grid = { menu.view?.findViewById<RecyclerView>(R.id.recyclerviewRestaurant) }
        waitFor { grid()?.rowWith(R.id.textViewRestaurantType, "Cafe") != null }
        tap(grid()!!.rowWith(R.id.textViewRestaurantType, "Cafe")!!)

        // The menu then shows the restaurant list, opened at the chosen category.
        val cafes = { menu.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<FragmentRestaurantItemSub>().firstOrNull { it.isResumed }?.view as RecyclerView? }
        waitFor { (cafes()?.getChildAt(0) as TextView?)?.text?.toString() == "Pier Coffee" }
        tap(cafes()!!.getChildAt(0))

        val detail = menu.requireActivity().found<DFragmentRestaurantDetail>().requireView()
        waitFor { detail.findViewById<TextView>(R.id.textViewRestaurantName).text.toString() == "Pier Coffee" }
        tap(detail.findViewById(R.id.linearLayoutFavorite))
        val saved = { standIn.server.store.areaData("myTrip") { mutableListOf<Map<String, Any?>>() }.map { it["target_type"] to it["target_key"] } }
        waitFor { saved() == listOf("RESTAURANT" to 2) }
    }
}
