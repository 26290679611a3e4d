/*
 * Drives a smart order from the home to a paid order in Robolectric, against the server of the
 * standIn rule. The test opens the concierge menu, adds three bottled waters and picks card
 * payment in the cart. It then checks that DFragmentMobilePay loads the payment page for the
 * charged amount. Finally it takes the approval string from that page's HTML and feeds it to the
 * screen's "MYAPP" JavaScript bridge, then checks that the server records the payment as PAID and
 * stores the order.
 */
package mars.nomad.com.dowhatuser_order

import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_concierge.adapter.AdapterConciergeItem
import com.torbezo.mars.dowhatuser_concierge.fragment.DFragmentConciergeCart
import com.torbezo.mars.dowhatuser_concierge.fragment.FragmentConcierge
import com.torbezo.mars.dowhatuser_coupon.rowWith
import java.net.URL
import mars.nomad.com.dowhatuser_order.p2_payment.DFragmentMobilePay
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
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class DFragmentMobilePayTest {
    /**
     * Gives each test a fresh server, and closes the apps the test started once it ends.
     */
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aSmartOrderPaidByCardIsApprovedOnThePaymentPageAndThenReachesTheHotel() {
        // The home's smart-order cell; the hotel takes card payments (PG).
        val concierge = standIn.startAtHome().openMenu("Smart order").shown<FragmentConcierge>()
        // The row of the bottled water (1,000 each), scrolled into view on its category's page.
        val water = { concierge.childFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerViewItem) }
            .onEach { list -> (list.adapter as AdapterConciergeItem).currentList.indexOfFirst { it.concierge_name == "Bottled water" }.takeIf { it >= 0 }?.let(list::scrollToPosition) }
            .firstNotNullOfOrNull { it.rowWith(R.id.textViewItemName, "Bottled water") } }
        // water is a lambda, not a stored view, because the list rebinds its rows after each
        // change; every call finds the row again and scrolls to it first.
        waitFor { water() != null }
        // Three bottles: the stay's first two are free, the third is paid.
        repeat(3) { n ->
            tap(water()!!.findViewById(R.id.frameLayoutPlus))
            // Waits for the count to read 1, then 2, then 3, so each tap lands after the previous
            // one took effect.
            waitFor { water()!!.findViewById<TextView>(R.id.textViewCount).text.toString() == "${n + 1}" }
        }
        tap(concierge.requireView().findViewById(R.id.linearLayoutOrder))

        // In the cart the guest picks the card payment and orders: the payment page opens for the cart's amount.
        val cart = concierge.shown<DFragmentConciergeCart>()
        // The cart's payment methods are rows in this list, matched by their label text.
        val ways = cart.requireView().findViewById<RecyclerView>(R.id.recyclerViewPayment)
        // The label comes from LanguageUtils, with the given Korean text as its fallback, so the
        // match follows the app's language.
        val card = LanguageUtils.getLocalizedText("myhotel_order_payment_02", "카드결제")
        waitFor { ways.rowWith(R.id.textViewPayment, card) != null }
        tap(ways.rowWith(R.id.textViewPayment, card)!!.findViewById(R.id.frameLayoutCell))
        tap(cart.requireView().findViewById(R.id.cardViewOrder))
        // Ordering with card payment puts DFragmentMobilePay into the cart's child fragments.
        val pay = cart.shown<DFragmentMobilePay>()
        val payments = standIn.server.store.roomService().payments
        // Both conditions are needed: the server must hold the payment record, and the WebView
        // must have loaded a URL before it is read below.
        waitFor { payments.isNotEmpty() && shadowOf(pay.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl != null }
        val webView = pay.requireView().findViewById<WebView>(R.id.webView)
        val url = shadowOf(webView).lastLoadedUrl
        // Three bottles at 1,000 each with two free leave amt=1000 in the page's query; the URL
        // itself is the failure message.
        assertTrue(url, url.contains("/m/payment?") && url.contains("amt=1000"))

        // The stand-in page hands its approval to the bridge the screen gave it, as the page's script does.
        val result = Regex("exUrl\\(\"([^\"]*)\"\\)").find(URL(url).readText())!!.groupValues[1]
        (shadowOf(webView).getJavascriptInterface("MYAPP") as DFragmentMobilePay.BridgeClass).exUrl(result)
        // The order reaches the server only after the bridge passes on the approval.
        val orders = standIn.server.store.roomService().orders
        waitFor { orders.isNotEmpty() }
        // There must be exactly one payment, and single() fails on none or on two.
        assertEquals("PAID", payments.values.single()["state"])
        // The order keeps item_cnt 3 while result_price stays 1000, the charged amount traced
        // above.
        assertEquals(listOf(mapOf("item_seq" to 2, "item_name" to "Bottled water", "item_cnt" to 3, "price" to 1000, "result_price" to 1000)),
            orders.single()["item_list"])
    }
}
