package com.torbezo.mars.dowhatuser_facility_resvervation

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.facility.FrItemUseCase
import app.fragment.INavigationFacilityReservation
import com.torbezo.mars.l14_calendar.entity.DatePickerHeader
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2400dp")
class FacilityReservationScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    private fun <T> await(find: () -> T?): T {
        var last: Throwable? = null
        repeat(200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            runCatching(find).onSuccess { found -> found?.let { return it } }.onFailure { e -> last = e }
            Thread.sleep(20)
        }
        throw AssertionError("not shown", last)
    }

    private fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? TextView)?.text?.toString())

    /** The row of a list that shows [text]. */
    private fun View.row(id: Int, text: String): View =
        findViewById<RecyclerView>(id).let { list -> (0 until list.childCount).map(list::getChildAt).first { text in it.texts() } }

    @Test
    fun aGuestReservesATimeSlotOfAnOutletFromTheMenu() {
        standIn.guestInRoom()
        // The buttons ignore a click in the first second of the clock (SafeClickListener's debounce).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The menu's OUTLET entry shows the outlet list.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, get<INavigationFacilityReservation>().facilityReservationRoot).commitNow()
        val list = await { activity.findViewById<View>(android.R.id.content).row(R.id.recyclerViewList, "Fitness Club") }
        list.findViewById<View>(R.id.cardViewReserve).performClick()

        val categories = await { activity.supportFragmentManager.fragments.last { it.view != null }.requireView().row(R.id.recyclerView, "Personal training") }
        categories.findViewById<View>(R.id.cardViewSelect).performClick()

        val sub = await { activity.supportFragmentManager.fragments.last { it.view != null }.childFragmentManager.fragments.single()
            .childFragmentManager.fragments.first { it.isResumed } }
        val day = LocalDate.now().plusMonths(1).withDayOfMonth(15)
        await { sub.requireView().findViewById<ViewPager2>(R.id.viewPager).apply { setCurrentItem(1, false) } }
        // The next month's page of the picker: its 15th.
        await { sub.childFragmentManager.fragments.first { (it.arguments?.getSerializable("item") as DatePickerHeader).month == day.monthValue }
            .requireView().let { it as RecyclerView }.let { grid -> (0 until grid.childCount).map(grid::getChildAt)
                .first { c -> c.findViewById<TextView>(R.id.textViewDate).let { it.text == "15" && it.visibility == View.VISIBLE } } } }
            .performClick()
        await { sub.requireView().row(R.id.recyclerViewTime, "AM 10:00") }.performClick()
        await { sub.requireView().row(R.id.recyclerViewItem, "Session") }.findViewById<View>(R.id.ImageViewPlu).performClick()
        sub.requireView().findViewById<EditText>(R.id.textViewPhoneNumber).setText("01012345678")
        sub.requireView().findViewById<View>(R.id.cardViewReservation).performClick()

        val finish = await { sub.childFragmentManager.fragments.last().requireView().findViewById<TextView>(R.id.textViewCategoeryName) }
        assertEquals("Personal training", finish.text.toString())
        assertEquals(listOf(1), runBlocking { get<FrItemUseCase>()(2, 21, "10:00", day.toString()).single().map { it.current_count } })
    }
}
