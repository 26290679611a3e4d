/*
 * Opens the hotel guide from the home menu and checks that its content comes from the server. It
 * expects two categories, the tapped category selected on its own tab with its items, and an item
 * that opens a detail page whose web view loads the hotel's URL for it. find looks up ids in the
 * menu fragment's current view, and each waitFor covers a list that fills asynchronously before
 * its rows are tapped.
 */
package mars.nomad.com.dowhatuser_manual

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torbezo.mars.dowhatuser_coupon.rowWith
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
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class ManualScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theGuidesCategoriesComeFromTheHotelAndOneOpensOnItsOwnTabWhereAnItemOpensItsPage() {
        // The home's menu cell of the hotel guide (MANUAL).
        val menu = standIn.startAtHome().openMenu("Hotel guide")
        // view?. gives null while the menu has no view, so the waits just retry.
        fun <T : View> find(id: Int): T? = menu.view?.findViewById(id)
        waitFor { find<RecyclerView>(R.id.recyclerViewManualCategory)?.rowWith(R.id.textViewName, "Around the hotel") != null }
        // itemCount counts the adapter's data, not only the rows that are laid out.
        assertEquals(2, find<RecyclerView>(R.id.recyclerViewManualCategory)!!.adapter!!.itemCount)

        tap(find<RecyclerView>(R.id.recyclerViewManualCategory)!!.rowWith(R.id.textViewName, "Around the hotel")!!)
        waitFor { find<RecyclerView>(R.id.recyclerViewManualItem)?.rowWith(R.id.textViewManualName, "Harbour walk") != null }
        val tabs = find<TabLayout>(R.id.tabLayout)!!
        // The selected tab's label sits in its custom view, so the text is read from textViewTab.
        assertEquals("Around the hotel", tabs.getTabAt(tabs.selectedTabPosition)!!.customView!!.findViewById<TextView>(R.id.textViewTab).text.toString())

        // The item's tap opens its page, the hotel's address for it.
        tap(find<RecyclerView>(R.id.recyclerViewManualItem)!!.rowWith(R.id.textViewManualName, "Harbour walk")!!.findViewById(R.id.cardViewRoot))
        // The detail page is looked up through the activity rather than the menu's view, and
        // binding!! needs its view to be bound already.
        val page = menu.requireActivity().found<DFragmentManualDetail>().binding!!
        assertEquals("Harbour walk", page.toolBar.title.toString())
        // Robolectric's WebView shadow records the last loaded URL, which is compared with the
        // item's address.
        waitFor { shadowOf(page.webViewInFrame).lastLoadedUrl == "https://hotel.test/guide/harbour" }
    }
}
