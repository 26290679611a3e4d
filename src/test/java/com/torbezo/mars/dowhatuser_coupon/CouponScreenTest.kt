package com.torbezo.mars.dowhatuser_coupon

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_coupon.p0_room.FragmentCoupon
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import standin.server.guestInRoom

/** Waits (main looper and the app's IO threads) until [done] holds, for at most ten seconds. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    assertTrue("timed out", done())
}

/** The visible rows of [list] whose view [id] shows [text]. */
fun RecyclerView.rowWith(id: Int, text: String): View? =
    (0 until childCount).map(::getChildAt).firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text }

@RunWith(RobolectricTestRunner::class)
class CouponScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aCouponUsedFromItsDetailIsThenShownUsedInTheList() {
        standIn.guestInRoom()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentCoupon()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewCouponList)
        waitUntil { list.rowWith(R.id.textViewTitle, "Welcome drink") != null }
        assertEquals("2", activity.findViewById<TextView>(R.id.textViewCouponCount).text.toString())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        list.rowWith(R.id.textViewTitle, "Welcome drink")!!.findViewById<View>(R.id.cardViewRoot).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textViewCouponUseNow).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm).performClick()

        waitUntil { list.rowWith(R.id.textViewTitle, "Welcome drink")?.findViewById<View>(R.id.frameLayoutIsUse)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.rowWith(R.id.textViewTitle, "Room service 10% off")!!.findViewById<View>(R.id.frameLayoutIsUse).visibility)
    }
}
