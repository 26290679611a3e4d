/*
 * Checks that choosing a tour category opens the tour pager at that category's page, and that a
 * tour row opens DFragmentTourDetail. It also checks that the view is counted on the server. The
 * lambdas search the menu's nested fragments again on every call, because the pages are created as
 * the pager moves.
 */
package mars.nomad.com.dowhatuser_tour

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhatuser_coupon.rowWith
import mars.nomad.com.dowhatuser_tour.fragment.FragmentTourItemSub
import more.found
import more.openMenu
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.areaData

@RunWith(RobolectricTestRunner::class)
class TourScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aChosenCategoryListsTheServersToursAndATourOpensItsDetail() {
        // The home's tour menu cell: the menu opens at the categories.
        val menu = standIn.startAtHome().openMenu("Tours")
        // A lambda, because the menu's view may not exist yet.
        val grid = { menu.view?.findViewById<RecyclerView>(R.id.recyclerViewTourCategory) }
        waitFor { grid()?.rowWith(R.id.textViewTouristType, "Events") != null }
        tap(grid()!!.rowWith(R.id.textViewTouristType, "Events")!!.findViewById<View>(R.id.linearLayoutCell))

        // The menu then shows the tour list, opened at the chosen category.
        val tours = { menu.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<FragmentTourItemSub>()
            .firstOrNull { it.category?.category_name == "Events" }?.binding?.recyclerViewTourItem }
        waitFor { tours()?.rowWith(R.id.textViewTouristName, "Night market") != null }
        // The pager must have moved to index 1 to show Events.
        assertEquals(1, menu.requireView().findViewById<ViewPager2>(R.id.viewPagerTour).currentItem)
        tap(tours()!!.rowWith(R.id.textViewTouristName, "Night market")!!.findViewById<View>(R.id.linearLayoutCell))

        // The detail may be nested anywhere, so found searches every fragment manager.
        val detail = menu.requireActivity().found<DFragmentTourDetail>()
        // Exactly one view of tour 21 is recorded; a second record would fail the equality.
        waitFor { standIn.server.store.areaData("tourViews") { mutableListOf<Int?>() } == listOf(21) }
        assertEquals("Night market", detail.requireView().findViewById<TextView>(R.id.textViewTitle).text.toString())
    }
}
