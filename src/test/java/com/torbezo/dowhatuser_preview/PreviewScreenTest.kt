/*
 * Tests the preview screen that comes before a stay. The server's hotels and benefits must appear,
 * and the tutorial must page through to its finish button. Tapping a partner hotel must open that
 * hotel's home with menus and notices but no room. The top-level helpers search a view tree depth
 * first for a TextView with exactly the given text, and return the first match.
 */
package com.torbezo.dowhatuser_preview

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_home_root.DFragmentServerError
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.dowhatuser_preview.p1_tutorial.DFragmentTutorial
import com.torbezo.dowhatuser_preview.p1_tutorial.FragmentTutorialContents
import com.torbezo.mars.dowhat2020.ActivityRoot
import java.time.Duration
import mars.nomad.com.dowhatuser_common.info.UserSession
import more.opened
import more.runMainUntil
import more.screen
import more.startAtPreview
import more.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule

/** This view or the one inside it that shows [text], if any. */
fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

/** Whether this view or one inside it shows [text]. */
fun View.shows(text: String): Boolean = withText(text) != null

@RunWith(RobolectricTestRunner::class)
class PreviewScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun thePreviewListsTheServersHotelsAndBenefitsAndItsTutorialPages() {
        val preview = standIn.startAtPreview()
        runMainUntil { preview.requireView().shows("Stand-in Hotel") && preview.requireView().shows("Free breakfast for members") }

        tap(preview.requireView().findViewById(R.id.textViewHowToUse))
        val tutorial = preview.opened<DFragmentTutorial>()
        // Index 4 is the fifth page, so the dot that turns selected is imageViewDot5.
        tutorial.binding!!.viewPagerTutorial.currentItem = 4
        runMainUntil { tutorial.binding!!.imageViewDot5.isSelected }
        // Every tutorial page is a child fragment. More than one may exist at a time, so the
        // finish card is looked up in all of them and the visible one is taken.
        fun finish() = tutorial.childFragmentManager.fragments.filterIsInstance<FragmentTutorialContents>()
            .mapNotNull { it.view?.findViewById<View>(R.id.cardViewBottomFinish) }.firstOrNull { it.visibility == View.VISIBLE }
        runMainUntil { finish() != null }
        tap(finish()!!)
        // Finishing removes the tutorial from its fragment manager, so isAdded turns false.
        runMainUntil { !tutorial.isAdded }
    }

    @Test
    fun anOpenPartnerHotelChecksTheGuestInToItsHotelWithoutARoom() {
        val preview = standIn.startAtPreview()
        runMainUntil { preview.requireView().shows("Stand-in Hotel") }
        var row = preview.requireView().withText("Stand-in Hotel")!!
        // Climbs from the matched text up to the direct child of the RecyclerView, so the tap
        // lands on the row itself.
        while (row.parent !is RecyclerView) row = row.parent as View
        tap(row)

        // The home of the hotel's company, with its menus and notices, and no room.
        val app = preview.requireActivity() as ActivityRoot
        // The activity's current screen switches from the preview to the home. The test waits
        // until it is the home and its view exists.
        runMainUntil { (app.screen() as? FragmentHomeUser)?.view != null }
        val home = app.screen()!!.requireView()
        runMainUntil { home.findViewById<RecyclerView>(R.id.recyclerViewMenuSet).adapter?.itemCount == 9 }
        runMainUntil { home.findViewById<RecyclerView>(R.id.recyclerViewNotice).adapter?.itemCount == 2 }
        assertTrue(app.screen()!!.childFragmentManager.fragments.none { it is DFragmentServerError })
        // An empty room number is the state with no room.
        assertEquals("", home.findViewById<TextView>(R.id.textViewRoomNumber).text.toString())
        // The session is read from the Koin container the app runs with, the same instance the
        // screens use.
        val session = KoinContextHandler.get().get<UserSession>()
        assertTrue(session.isNotCheckedIn)
        assertEquals("1", session.hotelSeq)
        assertNull(session.getRoom())

        // Two seconds of the screen's time go by, task by task: the preview's logo animation, left behind, throws nothing.
        val looper = shadowOf(Looper.getMainLooper())
        // Runs one task whenever the main looper has one due, and otherwise moves the clock 10 ms.
        // Delayed animation frames therefore run in time order for two seconds of uptime, and any
        // throw from them fails the test.
        val end = SystemClock.uptimeMillis() + 2_000
        while (SystemClock.uptimeMillis() < end) if (looper.isIdle) ShadowSystemClock.advanceBy(Duration.ofMillis(10)) else looper.runOneTask()
    }
}
