package com.torbezo.dowhatuser_home_root

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavigationHelper
import com.google.android.gms.maps.SupportMapFragment
import com.google.firebase.iid.ShadowFirebaseInstanceId
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.a1_init.LoginHostActivity
import mars.nomad.com.a1_init.p1_login.DFragmentLogin
import mars.nomad.com.a1_init.p1_login.dialog.DialogDoLogin
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import standin.server.guestCheckedIn

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseInstanceId::class])
class HomeScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    private inline fun <reified T : Fragment> Fragment.shown(): T =
        childFragmentManager.also { waitFor { it.fragments.any { f -> f is T && f.view != null } } }.fragments.first { it is T } as T

    private fun RecyclerView.texts(id: Int) = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.takeIf { v -> v.isShown }?.text?.toString() }

    /** The guest, checked in to room 301 on this phone, logs in with id and password; the login goes home (checkinRequired). */
    private fun homeAfterLogin(): FragmentHomeUser {
        standIn.guestCheckedIn()
        val host = NavHostFragment.create(R.xml.root_application_graph)
        Robolectric.buildActivity(LoginHostActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        NavigationHelper.navigateToLogin(host.navController)
        waitFor { host.childFragmentManager.fragments.lastOrNull()?.childFragmentManager?.fragments?.any { it is DialogDoLogin && it.view != null } == true }
        val login = host.childFragmentManager.fragments.last()
        tap(login.shown<DialogDoLogin>().requireView().findViewById(R.id.textViewEmailLogin))
        val form = login.shown<DFragmentLogin>().requireView()
        form.findViewById<EditText>(R.id.editTextId).setText("guest@hotel.test")
        form.findViewById<EditText>(R.id.editTextPassword).setText("demo")
        tap(form.findViewById(R.id.frameLayoutLogin))
        waitFor { (host.childFragmentManager.fragments.lastOrNull() as? FragmentHomeUser)?.view != null }
        return host.childFragmentManager.fragments.last() as FragmentHomeUser
    }

    @Test
    fun afterLoginTheHomeShowsTheHotelsMenusNoticesAndTheStaysCoupons() {
        val home = homeAfterLogin().requireView()
        val menus = home.findViewById<RecyclerView>(R.id.recyclerViewMenuSet)
        val notices = home.findViewById<RecyclerView>(R.id.recyclerViewNotice)
        val coupons = home.findViewById<RecyclerView>(R.id.recyclerViewCoupon)
        waitFor { menus.childCount == 3 && notices.adapter?.itemCount == 2 && notices.childCount > 0 && coupons.childCount == 2 }
        assertEquals(listOf("Room service", "Restaurants", "Hotel guide"), menus.texts(R.id.textViewMenuName))
        // Two of the three notices at most; the one with a picture shows it in place of its text.
        assertEquals(listOf("Breakfast"), notices.texts(R.id.textViewTitle))
        assertEquals(listOf("Welcome drink", "Room service 10% off"), coupons.texts(R.id.textViewTitle))
    }

    @Test
    fun theRoomOpensTheStayInfoWithTheHotelOnTheMap() {
        // A hotel that gives no default check-out time (the app reads such times with a format it hides, which fails
        // and skips the rest of the page).
        standIn.server.store.hotels[0] = standIn.server.store.hotels[0] - "default_check_out"
        val home = homeAfterLogin()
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
        val home = homeAfterLogin()
        val notices = home.requireView().findViewById<RecyclerView>(R.id.recyclerViewNotice)
        waitFor { notices.texts(R.id.textViewTitle).isNotEmpty() }
        tap(notices.getChildAt(0).findViewById(R.id.frameLayoutRoot))
        val detail = home.shown<DFragmentNoticeDetail>()
        assertEquals("Breakfast", detail.requireView().findViewById<TextView>(R.id.textViewTitle).text.toString())
    }
}
