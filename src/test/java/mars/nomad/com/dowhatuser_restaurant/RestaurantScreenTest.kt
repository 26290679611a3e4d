/*
 * Tests the restaurant menu: choosing a category opens a paged restaurant list, and a row opens
 * DFragmentRestaurantDetail. openRestaurant walks that path and returns the detail once it shows
 * the chosen name. The first test checks the menu list, the missing map for a restaurant without
 * coordinates and a favourite saved in the server's "myTrip" data. The second test checks the map
 * position and coupon downloads, one coupon and then all of them, against the server's
 * "restaurantCoupons" data.
 */
package mars.nomad.com.dowhatuser_restaurant

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_coupon.rowWith
import map.MapLatLngModel
import mars.nomad.com.dowhatuser_common.map.DFragmentMap
import mars.nomad.com.dowhatuser_restaurant.dialog.DialogRestaurantCouponList
import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantItemSub
import more.found
import more.openMenu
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
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServerRule
import standin.server.areaData

@RunWith(RobolectricTestRunner::class)
class RestaurantScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    /** The home's restaurant menu cell, the category [category] and in its list the restaurant [name]: its detail. */
    private fun openRestaurant(category: String, name: String): DFragmentRestaurantDetail {
        // The menu opens at the categories.
        val menu = standIn.startAtHome().openMenu("Restaurants")
        // A lambda, because the menu's view may not exist yet when the wait starts.
        val grid = { menu.view?.findViewById<RecyclerView>(R.id.recyclerviewRestaurant) }
        waitFor { grid()?.rowWith(R.id.textViewRestaurantType, category) != null }
        tap(grid()!!.rowWith(R.id.textViewRestaurantType, category)!!)

        // The menu then shows the restaurant list, opened at the chosen category.
        val restaurants = { menu.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<FragmentRestaurantItemSub>().firstOrNull { it.isResumed }?.view as RecyclerView? }
        // Each row is a TextView holding the restaurant's name, and the wanted restaurant must be
        // the first row.
        waitFor { (restaurants()?.getChildAt(0) as TextView?)?.text?.toString() == name }
        tap(restaurants()!!.getChildAt(0))

        // The detail can sit in any fragment manager, so found searches all of them.
        val detail = menu.requireActivity().found<DFragmentRestaurantDetail>()
        // Waits until the detail has bound this restaurant, not just until its view exists.
        waitFor { detail.requireView().findViewById<TextView>(R.id.textViewRestaurantName).text.toString() == name }
        return detail
    }

    @Test
    fun aChosenCategoryListsTheServersRestaurantsWithTheirMenusAndFavouritingOneSavesItOnTheServer() {
        val restaurant = openRestaurant("Cafe", "Pier Coffee")
        val detail = restaurant.requireView()
        waitFor { detail.findViewById<RecyclerView>(R.id.recyclerViewMenu).rowWith(R.id.textViewMenuName, "Latte") != null }
        // A restaurant without coordinates opens no map.
        tap(detail.findViewById(R.id.imageViewLoc))
        // Runs the pending main-thread work, so a map fragment the tap had started would already
        // be attached for the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(restaurant.childFragmentManager.fragments.none { it is DFragmentMap })

        tap(detail.findViewById(R.id.linearLayoutFavorite))
        // Reads the server's saved trips, defaulting to an empty list, as type and key pairs.
        val saved = { standIn.server.store.areaData("myTrip") { mutableListOf<Map<String, Any?>>() }.map { it["target_type"] to it["target_key"] } }
        // Exactly one saved entry; a second save would break the equality.
        waitFor { saved() == listOf("RESTAURANT" to 2) }
    }

    @Test
    fun aRestaurantsCouponsDownloadedOneAndThenAllShowTakenAndTheGuestHoldsEach() {
        val detail = openRestaurant("Korean", "Hanok Table")
        // Its location opens the map at the restaurant's own place.
        tap(detail.requireView().findViewById(R.id.imageViewLoc))
        // Fails the test unless a DFragmentMap opens in the detail's child fragments.
        detail.shown<DFragmentMap>()
        // The point is read from the activity-scoped view model, the same instance the detail's
        // activity holds.
        val point = ViewModelProvider(detail.requireActivity()).get(MapLatLngModel::class.java)
        assertEquals(37.5667 to 126.9781, point.latitude to point.longitude)

        val card = detail.requireView().findViewById<View>(R.id.cardViewDownloadCoupon)
        // The download card shows only once the restaurant has coupons to offer.
        waitFor { card.visibility == View.VISIBLE }
        tap(card)
        val sheet = detail.shown<DialogRestaurantCouponList>().requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerViewList)
        // Scans the rows currently laid out, each a TextView, and returns null when the name is
        // not among them.
        val coupon = { name: String -> (0 until list.childCount).map(list::getChildAt).firstOrNull { (it as TextView).text.toString() == name } }
        waitFor { coupon("10% off dinner") != null }

        tap(coupon("10% off dinner")!!)
        // A selected row marks a coupon the guest holds.
        waitFor { coupon("10% off dinner")!!.isSelected }
        assertEquals(false, coupon("Free drink")!!.isSelected)
        // Download all must add the remaining coupon and keep the one already taken.
        tap(sheet.findViewById(R.id.cardViewDownloadAll))
        waitFor { coupon("Free drink")!!.isSelected && coupon("10% off dinner")!!.isSelected }
        // One guest key, whose set holds both coupon numbers once; being a set, it cannot hold a
        // coupon twice.
        assertEquals(listOf(setOf(101, 102)), standIn.server.store.areaData("restaurantCoupons") { mutableMapOf<String, MutableSet<Int>>() }.values.toList())
    }
}
