package com.torbezo.mars.dowhatuser_concierge

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torbezo.mars.dowhatuser_concierge.adapter.AdapterConciergeItem
import com.torbezo.mars.dowhatuser_concierge.fragment.DFragmentConciergeCart
import com.torbezo.mars.dowhatuser_concierge.fragment.DFragmentGreenCard
import com.torbezo.mars.dowhatuser_concierge.fragment.FragmentConcierge
import com.torbezo.mars.dowhatuser_coupon.rowWith
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import mars.nomad.com.l4_dialog.generic.CommonGenericBottomSheet
import more.found
import more.openMenu
import more.shown
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServerRule
import standin.server.roomService

// A phone tall enough to show the cart's payment choices and the green cards whole.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2400dp")
class ConciergeScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    /** The home's smart-order menu cell: the menu shows the concierge's category pages. */
    private val menu: DFragmentMenu by lazy { standIn.startAtHome().openMenu("Smart order") }

    /** The row of the item [name] on the category page shown, scrolled into view. */
    private fun item(name: String): View? = menu.shown<FragmentConcierge>().childFragmentManager.fragments.filter { it.isResumed }
        .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerViewItem) }.firstNotNullOfOrNull { list ->
            (list.adapter as AdapterConciergeItem).currentList.indexOfFirst { it.concierge_name == name }.takeIf { it >= 0 }?.let(list::scrollToPosition)
            list.rowWith(R.id.textViewItemName, name)
        }

    /**
     * Opens the second tab, index 1, once both category tabs exist, and returns the row of the
     * named item there.
     */
    private fun housekeeping(name: String): View {
        val tabs = menu.requireView().findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount == 2 }
        tap(tabs.getTabAt(1)!!.view)
        waitFor { item(name) != null }
        return item(name)!!
    }

    /** The payment choice "on-site, by card", in the app's own text (the hotel's language pack has none for it). */
    private val onSiteCard = "현장결제(카드)"

    /**
     * Waits until the view is shown in the newest dialog, because the reservation dialog changes
     * its buttons between steps and a tap on a hidden view would be lost.
     */
    private fun tapInDialog(id: Int) {
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(id)?.isShown == true }
        tap(ShadowDialog.getLatestDialog().findViewById(id))
    }

    @Test
    fun anAmenityPickedAndOrderedFromTheCartReachesTheHotel() {
        waitFor { item("Toothbrush kit") != null }
        tap(item("Toothbrush kit")!!.findViewById(R.id.frameLayoutPlus))
        // The count shown on the row only becomes "1" after the app has accepted the plus.
        waitFor { item("Toothbrush kit")!!.findViewById<TextView>(R.id.textViewCount).text.toString() == "1" }

        // The cart, paid at the counter by card (the hotel takes card payments in the app too).
        tap(menu.requireView().findViewById(R.id.linearLayoutOrder))
        val cart = menu.requireActivity().found<DFragmentConciergeCart>().requireView()
        val payments = cart.findViewById<RecyclerView>(R.id.recyclerViewPayment)
        // The payment choices arrive from the server, so the row is awaited before it is tapped.
        waitFor { payments.rowWith(R.id.textViewPayment, onSiteCard) != null }
        tap(payments.rowWith(R.id.textViewPayment, onSiteCard)!!)
        tap(cart.findViewById(R.id.cardViewOrder))
        // orders is the store's live list of room-service orders; waiting on it sees the order the
        // app posts.
        val orders = standIn.server.store.roomService().orders
        waitFor { orders.isNotEmpty() }
        // The order holds one line: item seq 1, one unit, and a price and result price of 0 for
        // the free kit.
        assertEquals(listOf(mapOf("item_seq" to 1, "item_name" to "Toothbrush kit", "item_cnt" to 1, "price" to 0, "result_price" to 0)),
            orders.single()["item_list"])
    }

    @Test
    fun anAmenityPastItsStockTellsTheGuestAndStaysAtTheStock() {
        standIn.server.store.rooms[0] = standIn.server.store.rooms[0] + mapOf("perm_so" to 1, "perm_so_free" to 1) // free and paid units may go in the cart
        // Reads the count shown on the row; it is null while the row is not laid out.
        val count = { item("Bottled water")?.findViewById<TextView>(R.id.textViewCount)?.text?.toString() }
        waitFor { item("Bottled water") != null }
        for (n in 1..6) { // the hotel holds six bottles
            tap(item("Bottled water")!!.findViewById(R.id.frameLayoutPlus))
            waitFor { count() == "$n" }
        }
        // A seventh tap goes past the stock of six.
        tap(item("Bottled water")!!.findViewById(R.id.frameLayoutPlus))
        waitFor { ShadowToast.getTextOfLatestToast() == "재고수량이 부족합니다." }
        // The refused tap leaves the count at the stock of six.
        assertEquals("6", count())
    }

    @Test
    fun anAmenityPastItsDailyLimitTellsTheGuestAndStaysAtTheLimit() {
        val count = { item("Toothbrush kit")?.findViewById<TextView>(R.id.textViewCount)?.text?.toString() }
        waitFor { item("Toothbrush kit") != null }
        for (n in 1..3) { // the hotel gives three kits a day
            tap(item("Toothbrush kit")!!.findViewById(R.id.frameLayoutPlus))
            waitFor { count() == "$n" }
        }
        // A fourth tap goes past the daily limit of three.
        tap(item("Toothbrush kit")!!.findViewById(R.id.frameLayoutPlus))
        waitFor { ShadowToast.getTextOfLatestToast() == "일일 주문 수량을 초과했습니다." }
        // The count stays at the limit of three.
        assertEquals("3", count())
    }

    @Test
    fun aServiceBookedFromItsReservationDialogReachesTheHotel() {
        standIn.server.store.rooms[0] = standIn.server.store.rooms[0] + ("perm_so" to 1) // a room that may order paid services
        tap(housekeeping("Spa").findViewById(R.id.frameLayoutCell))
        // Request, then Confirm, in the reservation dialog; each tap waits for its button to show
        // first.
        tapInDialog(R.id.cardViewRequest)
        tapInDialog(R.id.cardViewConfirm)
        // The payment choice for a reservation comes in a generic bottom sheet, not in the cart.
        val choices = menu.requireActivity().found<CommonGenericBottomSheet<*>>().requireView().findViewById<RecyclerView>(R.id.recyclerViewList)
        waitFor { choices.rowWith(R.id.textViewMenu, onSiteCard) != null }
        tap(choices.rowWith(R.id.textViewMenu, onSiteCard)!!.findViewById(R.id.textViewMenu))
        val orders = standIn.server.store.roomService().orders
        waitFor { orders.isNotEmpty() }
        // A booking is sent as order type "RESERVE" with one Spa line, item seq 7, for 30000 at
        // one unit.
        assertEquals(listOf("RESERVE", listOf(mapOf("item_seq" to 7, "item_name" to "Spa", "item_cnt" to 1, "price" to 30000, "result_price" to 30000))),
            listOf(orders.single()["order_type"], orders.single()["item_list"]))
    }

    @Test
    fun aGreenCardChosenFromTheHousekeepingPageIsKeptByTheHotel() {
        tap(housekeeping("Green card").findViewById(R.id.frameLayoutCell))
        val cards = menu.requireActivity().found<DFragmentGreenCard>().binding.recyclerViewGreenCard
        waitFor { cards.rowWith(R.id.textViewName, "Keep my towels") != null }
        tap(cards.rowWith(R.id.textViewName, "Keep my towels")!!.findViewById(R.id.linearLayoutCell))

        // The list comes back from the hotel with the card chosen.
        waitFor { cards.rowWith(R.id.textViewName, "Keep my towels")!!.findViewById<View>(R.id.linearLayoutCell).isSelected }
        // Only the tapped card is selected; the other card on the list stays unselected.
        assertEquals(false, cards.rowWith(R.id.textViewName, "Skip today's cleaning")!!.findViewById<View>(R.id.linearLayoutCell).isSelected)
    }
}
