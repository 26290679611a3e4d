package com.torbezo.mars.dowhatuser_concierge

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhatuser_concierge.fragment.FragmentConcierge
import com.torbezo.mars.dowhatuser_coupon.rowWith
import com.torbezo.mars.dowhatuser_coupon.waitUntil
import java.time.Duration
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccess
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import standin.server.guestInRoom
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class ConciergeScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    private lateinit var activity: AppCompatActivity

    /** The smart-order screen, as the menu opens it, for a guest in room. */
    private fun openConcierge() {
        standIn.guestInRoom()
        DoWhatAccessUtil.mItem = DoWhatAccess() // the hotel's switches another test may have loaded (payment on)
        // Not bound yet: the app's push notifier (its activity: ActivityRoot; not called here).
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentConcierge()).commitNow()
    }

    /** The row of the item [name] on whichever category page shows it. */
    private fun item(name: String): View? =
        subs().mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerViewItem)?.rowWith(R.id.textViewItemName, name) }.firstOrNull()

    /** The category pages. */
    private fun subs() = activity.supportFragmentManager.fragments.filterIsInstance<FragmentConcierge>().single().childFragmentManager.fragments

    private fun click(view: View) { ShadowSystemClock.advanceBy(Duration.ofSeconds(5)); view.performClick() }

    @Test
    fun anAmenityPickedAndOrderedFromTheCartReachesTheHotel() {
        openConcierge()
        waitUntil { item("Toothbrush kit") != null }
        click(item("Toothbrush kit")!!.findViewById(R.id.frameLayoutPlus))
        waitUntil { item("Toothbrush kit")!!.findViewById<TextView>(R.id.textViewCount).text.toString() == "1" }

        click(activity.findViewById(R.id.linearLayoutOrder))
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cardViewOrder) != null }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cardViewOrder))
        val orders = standIn.server.store.roomService().orders
        waitUntil { orders.isNotEmpty() }
        assertEquals(listOf(mapOf("item_seq" to 1, "item_name" to "Toothbrush kit", "item_cnt" to 1, "price" to 0, "result_price" to 0)),
            orders.single()["item_list"])
    }

    @Test
    fun aServiceBookedFromItsReservationDialogReachesTheHotel() {
        standIn.server.store.rooms[0] = standIn.server.store.rooms[0] + ("perm_so" to 1) // a room that may order paid services
        openConcierge()
        waitUntil { subs().isNotEmpty() }
        activity.findViewById<ViewPager2>(R.id.viewPagerConcierge).currentItem = 1 // Housekeeping
        waitUntil { // the last row of the page
            subs().mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerViewItem) }.forEach { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }
            item("Spa") != null
        }
        click(item("Spa")!!.findViewById(R.id.frameLayoutCell))
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cardViewRequest) != null }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cardViewRequest))
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cardViewConfirm) != null }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cardViewConfirm))
        val orders = standIn.server.store.roomService().orders
        waitUntil { orders.isNotEmpty() }
        assertEquals(listOf("RESERVE", listOf(mapOf("item_seq" to 7, "item_name" to "Spa", "item_cnt" to 1, "price" to 30000, "result_price" to 30000))),
            listOf(orders.single()["order_type"], orders.single()["item_list"]))
    }
}
