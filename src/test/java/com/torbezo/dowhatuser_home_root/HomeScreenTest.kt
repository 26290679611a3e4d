/*
 * Runs the app's home screen under Robolectric against the server of the standIn rule and checks
 * what the home lists and where its taps lead: menu cells, notices, coupons, the order badge,
 * facility congestion, the notice web page and its history, the stay-info map, a notice's detail,
 * the start-up popups and the floating menu. Tests that change the server's data do so before
 * startAtHome, so the home loads the changed data.
 */
package com.torbezo.dowhatuser_home_root

import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.torbezo.dowhatuser_home_root.adapter.main.FragmentContentsImage
import com.torbezo.dowhatuser_home_root.dialog.DialogHomeFloating
import com.torbezo.dowhatuser_home_root.dialog.DialogPopupEvent
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.dowhatuser_iot.fragment.DFragmentIotRemote
import java.net.URL
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import more.orderedJuiceBefore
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
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import standin.server.guestCheckedIn

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * For each attached row, gives the text of view id if that view is shown, and drops rows that
     * lack it or hide it; only laid-out rows count, so a notice showing its picture in place of
     * its title adds nothing.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.takeIf { v -> v.isShown }?.text?.toString() }

    @Test
    fun theHomeShowsTheHotelsMenusNoticesCongestionContentsTheStaysCouponsAndTheRoomsOpenOrders() {
        standIn.guestCheckedIn()
        // Leaves an open order in the room, which the order badge checked below counts.
        orderedJuiceBefore()
        val fragment = standIn.startAtHome()
        val home = fragment.requireView()
        val menus = home.findViewById<RecyclerView>(R.id.recyclerViewMenuSet)
        val notices = home.findViewById<RecyclerView>(R.id.recyclerViewNotice)
        val coupons = home.findViewById<RecyclerView>(R.id.recyclerViewCoupon)
        // Waits for all three lists together; coupons are counted by attached rows rather than
        // adapter items because texts reads only attached rows.
        waitFor { menus.adapter?.itemCount == 9 && notices.adapter?.itemCount == 2 && notices.childCount > 0 && coupons.childCount == 2 }
        // Each holder is read just after scrolling to its position, since
        // findViewHolderForAdapterPosition gives null for a position that is not laid out and the
        // !! would then throw.
        assertEquals(listOf("Room service", "Restaurants", "Hotel guide", "Smart order", "Tours", "Coupons", "Traffic", "Reservations",
            "Room control"), (0 until 9).map { menus.scrollToPosition(it); waitFor { true }; menus.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textViewMenuName).text.toString() })
        // Two of the three notices at most; the one with a picture shows it in place of its text.
        assertEquals(listOf("Breakfast"), notices.texts(R.id.textViewTitle))
        // The spa coupon has a code, and the server's room-coupon list keeps only coupons without
        // one, so two remain here.
        assertEquals(listOf("Welcome drink", "Room service 10% off"), coupons.texts(R.id.textViewTitle))
        // The order badge counts the room's open orders.
        waitFor { home.findViewById<TextView>(R.id.textViewCount).text.toString() == "1" }
        // The facilities in the hotel's order, each with how busy it is; the first main content is the hotel's picture.
        val facilities = home.findViewById<RecyclerView>(R.id.recyclerFacilities)
        waitFor { facilities.adapter?.itemCount == 2 }
        assertEquals(listOf("혼잡", "원활"), (0 until 2).map {
            // Here the wait is on the holder itself; the labels expected are busy (혼잡) for the
            // first facility and clear (원활) for the second.
            facilities.scrollToPosition(it); waitFor { facilities.findViewHolderForAdapterPosition(it) != null }
            facilities.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.CongestSetup).text.toString()
        })
        waitFor { fragment.childFragmentManager.fragments.any { it is FragmentContentsImage } }
    }

    @Test
    fun theNoticeLinkOpensTheHotelsNoticesAndEventsPage() {
        val home = standIn.startAtHome()
        tap(home.requireView().findViewById(R.id.textViewNotice))
        val page = home.shown<DFragmentWebView>().requireView().findViewById<WebView>(R.id.webViewInFrame)
        // The shadow only records the load, so the test waits for lastLoadedUrl and fetches that
        // address itself to see the page's content.
        waitFor { shadowOf(page).lastLoadedUrl != null }
        // What the web view gets from that address.
        val html = URL(shadowOf(page).lastLoadedUrl).readText()
        assertTrue(html, listOf("Breakfast", "Pool hours", "Fireworks").all { it in html })

        // The page's history (the list, then a notice the guest opens on it), walked by the back and forward arrows.
        val notices = shadowOf(page).lastLoadedUrl
        // History becomes [list, list#breakfast] with the second entry current, so back must land
        // on the list and forward must return to #breakfast.
        listOf(notices, "$notices#breakfast").forEach(shadowOf(page)::pushEntryToHistory)
        tap(home.shown<DFragmentWebView>().requireView().findViewById(R.id.imageViewWebViewBack))
        assertEquals(notices, page.originalUrl)
        tap(home.shown<DFragmentWebView>().requireView().findViewById(R.id.imageViewWebViewFront))
        assertEquals("$notices#breakfast", page.originalUrl)
    }

    @Test
    fun theRoomOpensTheStayInfoWithTheHotelOnTheMap() {
        // A hotel that gives no default check-out time (the app reads such times with a format it hides, which fails
        // and skips the rest of the page).
        standIn.server.store.hotels[0] = standIn.server.store.hotels[0] - "default_check_out"
        val home = standIn.startAtHome()
        tap(home.requireView().findViewById(R.id.textViewRoomNumber))
        val info = home.shown<DFragmentHotelStayInfo>()
        fun text(id: Int) = info.requireView().findViewById<TextView>(id).text.toString()
        assertEquals("Stand-in Hotel", text(R.id.textViewHotelName))
        assertEquals("1 Harbour Road", text(R.id.textViewHotelAddress))
        assertEquals("301", text(R.id.textViewRoomNumber))
        assertTrue(text(R.id.textViewTitle), text(R.id.textViewTitle).contains("Stand-in Hotel"))
        // The live map (the library's own fragment) takes the place of the still picture.
        assertEquals(View.VISIBLE, info.requireView().findViewById<View>(R.id.frameLayutMapView).visibility)
        assertEquals(View.GONE, info.requireView().findViewById<View>(R.id.imageViewMapImage).visibility)
        assertTrue(info.childFragmentManager.findFragmentById(R.id.fragmentMapView) is SupportMapFragment)
    }

    @Test
    fun aNoticeOnTheHomeOpensItsDetail() {
        val home = standIn.startAtHome()
        val notices = home.requireView().findViewById<RecyclerView>(R.id.recyclerViewNotice)
        waitFor { notices.texts(R.id.textViewTitle).isNotEmpty() }
        // The first attached notice row is expected to be Breakfast's, the notice that shows its
        // title on the home.
        tap(notices.getChildAt(0).findViewById(R.id.frameLayoutRoot))
        val detail = home.shown<DFragmentNoticeDetail>()
        assertEquals("Breakfast", detail.requireView().findViewById<TextView>(R.id.textViewTitle).text.toString())
    }

    @Test
    fun afterTheStartTheGuestSeesDoWhatsPopupAndClosesItAndTheHotelsPopupsShowTheirTitlesAndPictures() {
        val home = standIn.startAtHome()
        // getShownDialogs also keeps dialogs already dismissed, so the live popup is found by its
        // type and isShowing.
        waitFor { ShadowDialog.getShownDialogs().any { it is DialogPopupEvent && it.isShowing } }
        val popup = ShadowDialog.getShownDialogs().first { it is DialogPopupEvent }
        waitFor { popup.findViewById<TextView>(R.id.textViewTitle)?.text?.toString() == "New in DoWhat" }
        assertEquals("Keys on your phone.", popup.findViewById<TextView>(R.id.textViewContents).text.toString())
        tap(popup.findViewById(R.id.linearLayoutNever))
        tap(popup.findViewById(R.id.imageViewClose))
        waitFor { !popup.isShowing }

        // The hotel's popups: each one's title, then its picture (the spa week's) or its text.
        waitFor { home.childFragmentManager.fragments.any { it is DialogNotice2020 && it.dialog?.isShowing == true } }
        // single() fails unless exactly one such fragment is attached; its dialog window's decor
        // view is the root walked below.
        val notice = home.childFragmentManager.fragments.filterIsInstance<DialogNotice2020>().single().dialog!!.window!!.decorView
        // Lists a view and all its descendants depth-first, parents before children, so texts come
        // out in layout order.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: listOf())
        // Buttons are TextViews too, so they are left out of the texts.
        assertEquals(listOf("Spa week", "Late check-out", "Ask the front desk."), notice.all().filterIsInstance<TextView>().filter { it.isShown && it !is Button }.map { it.text.toString() })
        assertEquals(1, notice.all().count { it is ImageView && it.isShown })
    }

    @Test
    fun theHomesFloatingMenuOpensTheRoomRemoteAndKeepsCheckOutForItsDay() {
        val home = standIn.startAtHome()
        // Reopens the floating menu for each row; last picks the newest floating dialog, since
        // earlier ones stay in the shadow's shown list.
        fun row(id: Int) {
            tap(home.requireView().findViewById(R.id.imageViewCheckout))
            waitFor { ShadowDialog.getShownDialogs().any { it is DialogHomeFloating && it.isShowing } }
            tap(ShadowDialog.getShownDialogs().last { it is DialogHomeFloating }.findViewById(id))
        }
        row(R.id.linearLayoutIotController)
        home.shown<DFragmentIotRemote>()
        // Whether today is the check-out day is read in a hidden date format, so self check-out stays closed.
        row(R.id.linearLayoutSelfCheckout)
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.textViewMsg)?.text?.startsWith("체크아웃 날짜가 아닙니다.") == true } }
    }
}
