package mars.nomad.com.dowhatuser_tour

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhatuser_coupon.rowWith
import com.torbezo.mars.dowhatuser_coupon.waitUntil
import java.time.Duration
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_tour.fragment.FragmentTourItem
import mars.nomad.com.dowhatuser_tour.fragment.FragmentTourItemSub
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
class TourScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aChosenCategoryListsTheServersToursAndATourOpensItsDetail() {
        standIn.guestInRoom()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The home menu's TOUR cell: the menu dialog opens at the categories.
        activity.getViewModel<UserSharedViewModel>().setOrderCount(106)
        val menu = DFragmentMenu(DoWhatMenu(tab = "TOUR")).also { it.show(activity.supportFragmentManager, null) }
        val grid = { menu.view?.findViewById<RecyclerView>(R.id.recyclerViewTourCategory) }
        waitUntil { grid()?.rowWith(R.id.textViewTouristType, "Events") != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        grid()!!.rowWith(R.id.textViewTouristType, "Events")!!.findViewById<View>(R.id.linearLayoutCell).performClick()

        // The menu then shows the tour list, opened at the chosen category.
        val tourList = { menu.childFragmentManager.fragments.filterIsInstance<FragmentTourItem>().firstOrNull() }
        val tours = { tourList()?.childFragmentManager?.fragments.orEmpty().filterIsInstance<FragmentTourItemSub>().firstOrNull { it.category?.category_name == "Events" }?.binding?.recyclerViewTourItem }
        waitUntil { tours()?.rowWith(R.id.textViewTouristName, "Night market") != null }
        assertEquals(1, menu.requireView().findViewById<ViewPager2>(R.id.viewPagerTour).currentItem)
        tours()!!.rowWith(R.id.textViewTouristName, "Night market")!!.findViewById<View>(R.id.linearLayoutCell).performClick()

        waitUntil { standIn.server.store.areaData("tourViews") { mutableListOf<Int?>() } == listOf(21) }
        val detail = tourList()!!.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DFragmentTourDetail>().single()
        assertEquals("Night market", detail.requireView().findViewById<TextView>(R.id.textViewTitle).text.toString())
    }
}
