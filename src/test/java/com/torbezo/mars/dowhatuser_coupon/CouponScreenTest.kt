/*
 * Opens the coupon list from the home's Coupons cell and checks two paths from a coupon's detail:
 * using it through the confirm dialog marks that row used, and a coupon for the other kind of day
 * is refused with a toast before any confirm dialog. waitUntil runs the main looper in 20 ms steps
 * until its condition holds or more.WAIT_LIMIT_MS passes; rowWith finds an attached row by the
 * text of one of its views.
 */
package com.torbezo.mars.dowhatuser_coupon

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_coupon.p0_room.FragmentCoupon
import java.util.Calendar
import java.util.TimeZone
import more.dialogWith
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServerRule
import standin.server.coupons

/** Waits (main looper and the app's IO threads) until [done] holds, for at most a minute. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + more.WAIT_LIMIT_MS
    while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    // Checks once more after the loop, so a condition met on the last step passes and a timeout
    // fails with "timed out".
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
        // The home's coupon menu cell opens the menu at the stay's coupons.
        val screen = standIn.startAtHome().openMenu("Coupons").shown<FragmentCoupon>().requireView()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewCouponList)
        waitFor { list.rowWith(R.id.textViewTitle, "Welcome drink") != null }
        assertEquals("2", screen.findViewById<TextView>(R.id.textViewCouponCount).text.toString())

        tap(list.rowWith(R.id.textViewTitle, "Welcome drink")!!.findViewById(R.id.cardViewRoot))
        tap(dialogWith(R.id.textViewCouponUseNow).findViewById(R.id.textViewCouponUseNow))
        // The confirm button's id belongs to the common module, so it is named through that
        // module's R.
        tap(dialogWith(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm).findViewById(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm))

        // The server records the use under the stay's auth code, so the next list it sends gives
        // Welcome drink is_use 1 and its used overlay appears, while the other coupon stays
        // unused.
        waitFor { list.rowWith(R.id.textViewTitle, "Welcome drink")?.findViewById<View>(R.id.frameLayoutIsUse)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.rowWith(R.id.textViewTitle, "Room service 10% off")!!.findViewById<View>(R.id.frameLayoutIsUse).visibility)
    }

    @Test
    fun aCouponForTheOtherKindOfDayIsRefusedBeforeItsUseIsAsked() {
        // The hotel's weekend (Friday to Sunday, its time) is the app's; the coupon is for the kind of day today is not.
        val weekend = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))[Calendar.DAY_OF_WEEK] in listOf(Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
        // Sets use_day to the kind today is not: on a Saturday in Seoul weekend is true, so the
        // coupon becomes WEEKDAY-only; this happens before startAtHome.
        standIn.server.store.coupons().first { it["coupon_name"] == "Welcome drink" }["use_day"] = if (weekend) "WEEKDAY" else "WEEKEND"
        val list = standIn.startAtHome().openMenu("Coupons").shown<FragmentCoupon>().requireView().findViewById<RecyclerView>(R.id.recyclerViewCouponList)
        waitFor { list.rowWith(R.id.textViewTitle, "Welcome drink") != null }

        tap(list.rowWith(R.id.textViewTitle, "Welcome drink")!!.findViewById(R.id.cardViewRoot))
        tap(dialogWith(R.id.textViewCouponUseNow).findViewById(R.id.textViewCouponUseNow))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("사용 가능한 요일이 아닙니다.", ShadowToast.getTextOfLatestToast())
        // The refusal must come before the staff password step, so no confirm dialog may be
        // showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(mars.nomad.com.dowhatuser_common.R.id.textViewConfirm) != null })
    }
}
