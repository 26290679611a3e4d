package mars.nomad.com.dowhatuser_manual

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torbezo.mars.dowhatuser_coupon.rowWith
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import more.hostActivity
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class ManualScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theGuidesCategoriesComeFromTheHotelAndOneOpensOnItsOwnTab() {
        standIn.guestInRoom()
        val activity = hostActivity()
        // The menu grid's MANUAL cell.
        activity.getViewModel<UserSharedViewModel>().setOrderCount(100)
        DFragmentMenu(DoWhatMenu(tab = "MANUAL")).show(activity.supportFragmentManager, null)
        fun <T : View> find(id: Int): T? = activity.supportFragmentManager.fragments.last { it.view != null }.view!!.findViewById(id)
        waitFor { find<RecyclerView>(R.id.recyclerViewManualCategory)?.rowWith(R.id.textViewName, "Around the hotel") != null }
        assertEquals(2, find<RecyclerView>(R.id.recyclerViewManualCategory)!!.adapter!!.itemCount)

        tap(find<RecyclerView>(R.id.recyclerViewManualCategory)!!.rowWith(R.id.textViewName, "Around the hotel")!!)
        waitFor { find<RecyclerView>(R.id.recyclerViewManualItem)?.rowWith(R.id.textViewManualName, "Harbour walk") != null }
        val tabs = find<TabLayout>(R.id.tabLayout)!!
        assertEquals("Around the hotel", tabs.getTabAt(tabs.selectedTabPosition)!!.customView!!.findViewById<TextView>(R.id.textViewTab).text.toString())
    }
}
