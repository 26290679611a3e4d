/*
 * Checks the room-service order history that opens from the menu's order icon, using orders placed
 * directly through the app's repository before the screen loads. One test cancels an order and
 * expects the row to turn into a refusal line and the server to flag it. The other places eleven
 * orders and drags the list past its end to get the next page. Both wait on the real RecyclerView
 * children, so they depend on the list having laid out its rows.
 */
package mars.nomad.com.dowhatuser_order

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import more.dialogWith
import more.openMenu
import more.openOrderHistory
import more.orderedJuiceBefore
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class DFragmentOrderHistoryTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun anOrderShowsInTheHistoryOfTheMenusOrderIconAndReadsCancelledOnceTheGuestCancelsIt() {
        val home = standIn.startAtHome()
        // The order is placed after the app starts, because it goes through the app's Koin
        // repository.
        orderedJuiceBefore()
        val history = home.openMenu("Room service").openOrderHistory()

        // Lambdas re-read the list each time, since the rows are rebound after cancelling.
        val rows = { history.requireView().findViewById<RecyclerView>(R.id.recyclerViewItem) }
        val row = { rows().getChildAt(0) }
        // Exactly one row, the juice order.
        waitFor { rows().childCount == 1 }
        // The bottom bar belongs to the parent fragment and shows the bare sum; the row below
        // shows the same sum with the currency sign.
        assertEquals("7,000", history.requireParentFragment().requireView().findViewById<View>(R.id.linearLayoutOrderBottom).findViewById<TextView>(R.id.textViewTotalPrice).text.toString())
        assertEquals("￦ 7,000", row().findViewById<TextView>(R.id.textViewTotalPrice).text.toString())
        assertEquals("Orange Juice", row().findViewById<TextView>(R.id.textViewName).text.toString())
        // The refusal line stays hidden until the order is cancelled.
        assertEquals(View.GONE, row().findViewById<View>(R.id.linearLayoutRefuse).visibility)
        // Not delivered yet: nothing to review.
        assertEquals(View.GONE, row().findViewById<View>(R.id.CardViewGoToWriteReview).visibility)

        tap(row().findViewById(R.id.cardViewCancel))
        // Uses dialogWith because home popups may be showing at the same time; the confirm id
        // comes from the l4_dialog module.
        tap(dialogWith(mars.nomad.com.l4_dialog.R.id.textViewConfirm).findViewById(mars.nomad.com.l4_dialog.R.id.textViewConfirm))
        // Safe calls, because the row can be briefly missing while the list rebinds.
        waitFor { row()?.findViewById<View>(R.id.linearLayoutRefuse)?.visibility == View.VISIBLE }
        assertEquals(LanguageUtils.getLocalizedText("myhotel_10_order_01_request_05", "고객취소"), row().findViewById<TextView>(R.id.textViewRefuse).text.toString())
        // The server marks the cancelled order with is_canceled 1.
        assertEquals(1, standIn.server.store.roomService().orders.single()["is_canceled"])
    }

    @Test
    fun theGuestScrollingTheHistoryToItsBottomSeesTheOrdersOfTheNextPage() {
        val home = standIn.startAtHome()
        repeat(11) { orderedJuiceBefore() } // one more than the hotel sends on a page
        val rows = home.openMenu("Room service").openOrderHistory().requireView().findViewById<RecyclerView>(R.id.recyclerViewItem)
        // Only the first page of 10 is loaded, and rows are laid out, before the drag starts.
        waitFor { rows.adapter?.itemCount == 10 && rows.childCount > 0 }

        // The guest drags the list up, slowly (no fling), past its end, and lets go.
        val (x, y, t) = Triple(rows.width / 2f, rows.height - 1f, SystemClock.uptimeMillis())
        // Three events 1000 ms apart: down near the bottom edge, a move 100,000 px upward (far
        // beyond any content height), and an up at the same point as the move.
        listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y - 100_000f, MotionEvent.ACTION_UP to y - 100_000f).forEachIndexed { i, (action, at) ->
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000L, action, x, at, 0))
        }
        // The eleventh order appears only once the next page is loaded.
        waitFor { rows.adapter?.itemCount == 11 }
    }
}
