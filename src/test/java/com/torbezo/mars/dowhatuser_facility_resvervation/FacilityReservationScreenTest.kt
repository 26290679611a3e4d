/*
 * Robolectric UI tests for the facility reservation flow, run against the server held by
 * StandInServerRule. The flow goes from the home menu to the outlet list, then the category list,
 * the time-slot picker and the reservation form. The await helper re-runs a view lookup and idles
 * the main looper until the lookup returns non-null or a time limit passes. texts and row find a
 * list row by any text inside it, and pickDay taps one day cell on a month page of the picker. The
 * first test books a slot and reads the stored counts back through FrItemUseCase. The second
 * confirms the date filter twice and checks that no crash occurs and that the chosen date is kept.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.facility.FrItemUseCase
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.DFragmentCategoryFilter
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.DFragmentFrCategory
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.adapter.ListAdapterSelectTime
import com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment.FragmentFrReservationSub
import com.torbezo.mars.l14_calendar.entity.DatePickerHeader
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import more.allFragments
import more.crashesDuring
import more.found
import more.openMenu
import more.startAtHome
import more.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2400dp")
class FacilityReservationScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Polls find until it succeeds. Each round idles the main looper for 50 ms so posted UI work
     * and callbacks run, then calls find. A non-null result ends the wait. An exception, such as
     * first{} finding no row yet, is kept as the last failure. After more.WAIT_LIMIT_MS the helper
     * throws an AssertionError whose cause is that last failure.
     */
    private fun <T> await(find: () -> T?): T {
        var last: Throwable? = null
        val end = System.currentTimeMillis() + more.WAIT_LIMIT_MS
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // The return inside the inline lambdas leaves await itself with the found value. A
            // null result or a thrown exception lets the loop go round again.
            runCatching(find).onSuccess { found -> found?.let { return it } }.onFailure { e -> last = e }
            Thread.sleep(20)
        }
        throw AssertionError("not shown", last)
    }

    /**
     * Collects, depth first, the text of every TextView in the subtree. A leaf that is not a
     * TextView adds nothing. This lets row() match text sitting in any nested child of a list row.
     */
    private fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? TextView)?.text?.toString())

    /** The row of a list that shows [text]. */
    private fun View.row(id: Int, text: String): View =
        findViewById<RecyclerView>(id).let { list -> (0 until list.childCount).map(list::getChildAt).first { text in it.texts() } }

    /** Taps the day [date] on the month pages of the date picker that this screen shows. */
    private fun Fragment.pickDay(date: LocalDate) = tap(await { childFragmentManager.fragments.first { (it.arguments?.getSerializable("item") as DatePickerHeader).month == date.monthValue }
        .requireView().let { it as RecyclerView }.let { grid -> (0 until grid.childCount).map(grid::getChildAt)
            .first { c -> c.findViewById<TextView>(R.id.textViewDate).let { it.text == "${date.dayOfMonth}" && it.visibility == View.VISIBLE } } } })

    @Test
    fun aGuestReservesATimeSlotOfAnOutletFromTheMenuAndAClosedDayOffersNone() {
        // The home's reservation menu cell shows the outlet list; the pool is closed on Mondays.
        val menu = standIn.startAtHome().openMenu("Reservations")
        val activity = menu.requireActivity()
        // Tapping the reserve card on the Rooftop Pool row opens DFragmentFrCategory, whose Lane
        // swim row is picked next.
        tap(await { menu.requireView().row(R.id.recyclerViewList, "Rooftop Pool") }.findViewById(R.id.cardViewReserve))
        tap(await { activity.found<DFragmentFrCategory>().requireView().row(R.id.recyclerView, "Lane swim") }.findViewById(R.id.cardViewSelect))

        // Only a resumed FragmentFrReservationSub is taken, so a fragment that is still being
        // created or torn down is never used.
        val sub = await { activity.supportFragmentManager.allFragments().filterIsInstance<FragmentFrReservationSub>().firstOrNull { it.isResumed } }
        // This is the first Monday of next month. If next month starts on a Wednesday, nextOrSame
        // moves to the 6th. If it starts on a Monday, that day itself is used. It is never later
        // than the 7th, so day, the Tuesday after it, also falls within next month.
        val monday = LocalDate.now().plusMonths(1).withDayOfMonth(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))
        val day = monday.plusDays(1)
        // setCurrentItem runs inside await so it is retried until the pager exists. Passing false
        // switches to page 1 without animation, so the next month's days are laid out at once.
        await { sub.requireView().findViewById<ViewPager2>(R.id.viewPager).apply { setCurrentItem(1, false) } }
        // A day of the next month's page of the picker.
        fun pick(date: LocalDate) = sub.pickDay(date)
        // The list is looked up again on each call because the sub's views are read only after
        // each pick.
        val times = { sub.requireView().findViewById<RecyclerView>(R.id.recyclerViewTime) }
        // Tuesday is open, so its slots include AM 10:00. Picking the closed Monday must then
        // empty the list.
        pick(day)
        await { sub.requireView().row(R.id.recyclerViewTime, "AM 10:00") }
        pick(monday)
        await { times().takeIf { it.childCount == 0 } }
        // Going back to Tuesday shows that the slot list is rebuilt for each picked day rather
        // than left empty.
        pick(day)
        tap(await { sub.requireView().row(R.id.recyclerViewTime, "AM 10:00") })
        // The plus button on the Adult row adds one adult, which the stored counts below record as
        // [1, 0].
        tap(await { sub.requireView().row(R.id.recyclerViewItem, "Adult") }.findViewById(R.id.ImageViewPlu))
        sub.requireView().findViewById<EditText>(R.id.textViewPhoneNumber).setText("01012345678")
        tap(sub.requireView().findViewById(R.id.cardViewReservation))

        // The finish screen is the last child fragment of the sub. Its category label must name
        // the category that was booked.
        val finish = await { sub.childFragmentManager.fragments.last().requireView().findViewById<TextView>(R.id.textViewCategoeryName) }
        assertEquals("Lane swim", finish.text.toString())
        // These are the same FrItemUseCase arguments as in the repository test, for the booked
        // day. Each item's current_count shows the one adult on the first item and none on the
        // second.
        assertEquals(listOf(1, 0), runBlocking { get<FrItemUseCase>()(1, 11, "10:00", day.toString()).single().map { it.current_count } })
    }

    @Test
    fun aGuestConfirmsTheDateFilterWithNoDayPickedAndTheListKeepsItsDate() {
        val menu = standIn.startAtHome().openMenu("Reservations")
        tap(await { menu.requireView().row(R.id.recyclerViewList, "Rooftop Pool") }.findViewById(R.id.cardViewReserve))
        val category = menu.requireActivity().found<DFragmentFrCategory>()
        val dateFilter = category.requireView().findViewById<TextView>(R.id.textViewDateFilter)
        // Taps the date filter text, then waits for a DFragmentCategoryFilter child whose view
        // exists, meaning it is shown.
        val filter = { tap(dateFilter); await { category.childFragmentManager.fragments.filterIsInstance<DFragmentCategoryFilter>().firstOrNull { it.view != null } } }
        // Taps confirm, then waits until the filter's view is gone, which means it has been
        // dismissed.
        val confirm = { f: Fragment -> tap(f.requireView().findViewById(R.id.cardViewConfirm)); await { f.takeIf { it.view == null } } }
        // The guest picks the 5th of next month at 10; the filter, opened again on that date, marks no day.
        val fifth = LocalDate.now().plusMonths(1).withDayOfMonth(5)
        val first = filter()
        await { first.requireView().findViewById<ViewPager2>(R.id.viewPager).apply { setCurrentItem(1, false) } }
        first.pickDay(fifth)
        // The hours shown turn to the 5th's (the first day's list is replaced); the guest picks 10 there.
        val slots = { (first.requireView().findViewById<RecyclerView>(R.id.recyclerViewTime).adapter as ListAdapterSelectTime).currentList }
        // The slot list has been replaced once its first slot carries the 5th's date. Spaces are
        // stripped and the parts are unpadded, so month 3, day 5 must read as year-3-5.
        await { slots().firstOrNull()?.date?.takeIf { it.replace(" ", "") == "${fifth.year}-${fifth.monthValue}-${fifth.dayOfMonth}" } }
        // The tap is retried inside await until the target-time label reads AM 10:00. A tap made
        // before the list is replaced would hit an old row.
        await { tap(first.requireView().row(R.id.recyclerViewTime, "AM 10:00")); first.requireView().findViewById<TextView>(R.id.textViewTargetTime).text.toString().takeIf { it == "AM 10:00" } }
        confirm(first)
        // The filter label shows the ISO date, then a part opened by "(", and ends with the chosen
        // time.
        await { dateFilter.text.toString().takeIf { it.startsWith("$fifth(") && it.endsWith("AM 10:00") } }

        val second = filter()
        // crashesDuring collects whatever is thrown while the second filter, with no day marked,
        // is confirmed. The empty list asserts that nothing was thrown.
        val crashes = crashesDuring { confirm(second) }
        assertEquals(emptyList<Throwable>(), crashes)
        // The list is asked again for the same day (with no hour picked, at midnight).
        await { dateFilter.text.toString().takeIf { it.startsWith("$fifth(") && it.endsWith("AM 12:00") } }
    }
}
