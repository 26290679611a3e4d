package mars.nomad.com.dowhatuser_order

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.fragment.INavigationOrder
import com.torbezo.al4_languagepack.value.LanguageUtils
import java.time.Duration
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import roomservice.usecase.ObserveRoomServices
import standin.server.StandInServerRule
import standin.server.awaitOnMain
import standin.server.guestInRoom
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class DFragmentOrderHistoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aPlacedOrderShowsInTheHistoryAndReadsCancelledOnceTheGuestCancelsIt() {
        standIn.guestInRoom()
        runBlocking {
            val juice = ObserveRoomServices(get()).execute(2).single().single().apply { count = 1 }
            get<RoomServiceRepository>().orderRoomService(OrderRoomServiceBody(listOf(juice))).single()
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val history = get<INavigationOrder>().orderHistoryFragment
        history.show(activity.supportFragmentManager, null)

        val rows = { history.requireView().findViewById<RecyclerView>(R.id.recyclerViewItem) }
        val row = { rows().getChildAt(0) }
        awaitOnMain { rows()?.childCount == 1 }
        assertEquals("7,000", history.requireView().findViewById<View>(R.id.linearLayoutOrderBottom).findViewById<TextView>(R.id.textViewTotalPrice).text.toString())
        assertEquals("￦ 7,000", row().findViewById<TextView>(R.id.textViewTotalPrice).text.toString())
        assertEquals("Orange Juice", row().findViewById<TextView>(R.id.textViewName).text.toString())
        assertEquals(View.GONE, row().findViewById<View>(R.id.linearLayoutRefuse).visibility)

        row().findViewById<View>(R.id.cardViewCancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(mars.nomad.com.l4_dialog.R.id.textViewConfirm).performClick()
        awaitOnMain { row()?.findViewById<View>(R.id.linearLayoutRefuse)?.visibility == View.VISIBLE }
        assertEquals(LanguageUtils.getLocalizedText("myhotel_10_order_01_request_05", "고객취소"), row().findViewById<TextView>(R.id.textViewRefuse).text.toString())
        assertEquals(1, standIn.server.store.roomService().orders.single()["is_canceled"])
    }
}
