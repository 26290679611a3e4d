/*
 * Walks the room-service menu: choosing a category, reading an item's intro, opening the item's
 * detail dialog with the server's options, and opening the cart with the stay's coupons. All of
 * this data comes from the StandInServerRule server. Each step waits through waitFor until the
 * data appears, and only then asserts or taps.
 */
package com.torbezo.dowhatuser_roomservice

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.p0_main.FragmentRoomServiceList
import com.torbezo.dowhatuser_roomservice.p0_main.FragmentRoomServiceListItem
import com.torbezo.dowhatuser_roomservice.p1_detail.RoomServiceDetailDialog
import com.torbezo.dowhatuser_roomservice.p2_cart.DFragmentRoomServiceCart
import com.torbezo.mars.dowhatuser_coupon.rowWith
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
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class RoomServiceMenuScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aChosenCategoryListsTheServersItemsAnItemOpensItsDetailAndTheCartItsCoupons() {
        // The home's room-service cell: the menu opens at the categories.
        val menu = standIn.startAtHome().openMenu("Room service")
        // The safe call on menu.view keeps the lookup null, and the wait going, until the menu's
        // view exists.
        val categories = { menu.view?.findViewById<RecyclerView>(R.id.recyclerViewCategory) }
        waitFor { categories()?.rowWith(R.id.textViewCategoryTitle, "Dining") != null }
        // Tapping the category row's frameLayoutRoot selects that category.
        tap(categories()!!.rowWith(R.id.textViewCategoryTitle, "Dining")!!.findViewById(R.id.frameLayoutRoot))

        // The menu then shows the item pages, opened at the chosen category.
        val list = menu.shown<FragmentRoomServiceList>()
        // The lookup takes the first FragmentRoomServiceListItem page in the list's child fragment
        // manager; a null at any step means the page or its list is not ready yet.
        val items = { list.childFragmentManager.fragments.filterIsInstance<FragmentRoomServiceListItem>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerViewItemList) }
        waitFor { items()?.rowWith(R.id.textViewRoomService, "Club Sandwich") != null }
        assertEquals("Chicken, bacon and egg", items()!!.rowWith(R.id.textViewRoomService, "Club Sandwich")!!.findViewById<TextView>(R.id.textViewRoomServiceIntro).text.toString())
        tap(items()!!.rowWith(R.id.textViewRoomService, "Club Sandwich")!!.findViewById(R.id.frameLayoutCard))

        // The detail shows the item and the options the server holds for it.
        val detail = ShadowDialog.getLatestDialog() as RoomServiceDetailDialog
        val options = detail.binding.recyclerViewOptionList
        waitFor { options.rowWith(R.id.textViewOptionName, "Salad") != null }
        assertEquals("Club Sandwich", detail.binding.textViewTitle.text.toString())
        assertEquals("Dining", detail.binding.textViewCategoryTitle.text.toString())
        // The option price is shown with a plus sign, the won sign and a thousands separator, so
        // 2000 becomes "+ ￦2,000".
        assertEquals("+ ￦2,000", options.rowWith(R.id.textViewOptionName, "Salad")!!.findViewById<TextView>(R.id.textViewOptionPrice).text.toString())
        // The detail is closed before the list's cart button is tapped.
        tap(detail.binding.frameLayoutClose)

        // The list's cart button opens the cart, empty (no item can be added in this build: README, Known limits), with the
        // stay's two coupons that room service takes.
        tap(list.requireView().findViewById(R.id.linearLayoutCart))
        val cart = list.shown<DFragmentRoomServiceCart>().requireView()
        // The localized text, or the fallback string, has its "!@" placeholder replaced by 2, the
        // coupon count; text without "!@" stays unchanged.
        val held = LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_07", "!@개 보유").replace("!@", "2")
        waitFor { cart.findViewById<TextView>(R.id.textViewCouponText).text.toString() == held }
        // An empty cart shows emptyView and hides priceContainer.
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, cart.findViewById<View>(R.id.priceContainer).visibility)
    }
}
