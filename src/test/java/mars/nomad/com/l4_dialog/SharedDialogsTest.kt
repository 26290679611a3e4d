/*
 * Checks two shared dialogs in a bare AppCompatActivity: the two-choice alert, which runs its
 * callback on confirm only and closes on either button, and the date-time picker, which offers
 * five years from its start date and returns that date on confirm.
 */
package mars.nomad.com.l4_dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import callback.ClickCallback
import java.time.Duration
import java.util.Calendar
import java.util.Date
import mars.nomad.com.l2_baseview.picker.LayoutDateTimePicker
import mars.nomad.com.l2_baseview.picker.datamodel.PickerObject
import mars.nomad.com.l4_dialog.generic.CommonDateTimePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class SharedDialogsTest {

    /**
     * Reset before each test by setUp.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Moves the clock past the safe-click guard's first interval, so the first click in a test
        // is not swallowed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    }

    @Test
    fun theTwoChoiceDialogCallsBackOnConfirmOnlyAndClosesOnEitherButton() {
        var confirmed = 0
        // The cancel button must close the dialog without running the callback.
        NsAlertDialog.showTwoChoiceDialog(activity, "Check out now?", "Yes", "No", ClickCallback { confirmed++ })
        val cancelDialog = ShadowDialog.getLatestDialog()
        cancelDialog.findViewById<android.widget.TextView>(R.id.textViewCancel).performClick()
        assertFalse(cancelDialog.isShowing)
        assertEquals(0, confirmed)

        // A second dialog, so the confirm path starts from a fresh one.
        NsAlertDialog.showTwoChoiceDialog(activity, "Check out now?", "Yes", "No", ClickCallback { confirmed++ })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Check out now?", dialog.findViewById<android.widget.TextView>(R.id.textViewContents).text.toString())
        assertEquals("Yes", dialog.findViewById<android.widget.TextView>(R.id.textViewConfirm).text.toString())
        dialog.findViewById<android.widget.TextView>(R.id.textViewConfirm).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, confirmed)
    }

    @Test
    fun theDateTimePickerOffersFiveYearsFromTheGivenDateAndHandsThatDateOnConfirm() {
        // Only year through minute are set; the seconds keep the current time, which is why the
        // checks compare fields only.
        val start = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 15, 14, 35) }.time
        var chosen: Date? = null
        CommonDateTimePickerDialog(activity, start) { chosen = it }.show()
        val dialog = ShadowDialog.getLatestDialog()
        val picker = dialog.findViewById<LayoutDateTimePicker>(R.id.dateTimePickerMeetingDate)
        // Runs main-looper tasks due within one second, so the picker's posted work has run before
        // its lists are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        // Reads the items behind a wheel's adapter; pj.ImageListAdapter is cast as it stands.
        fun values(id: Int) = (dialog.findViewById<RecyclerView>(id).adapter as pj.ImageListAdapter).items
        // Empty entries pad the wheel and are left out. Starting in 2024 gives 2024 to 2028.
        val years = values(R.id.recyclerViewYear).filterNot(PickerObject::isEmpty)
        assertEquals(listOf("2024", "2025", "2026", "2027", "2028"), years.map { it.value })
        // 366 real day entries; 2024 is a leap year of 366 days.
        assertEquals(366, values(R.id.recyclerViewDate).count { !it.isEmpty })
        fun fields(date: Date?) = Calendar.getInstance().apply { time = date!! }.let { c ->
            listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE).map(c::get)
        }
        // The picker opens at the given date.
        assertEquals(listOf(2024, Calendar.MARCH, 15, 14, 35), fields(picker.getSelectedDate()))

        dialog.findViewById<android.view.View>(R.id.cardViewConfirm).performClick()
        assertFalse(dialog.isShowing)
        // The callback gets the start date unchanged, to the minute.
        assertEquals(fields(start), fields(chosen))
    }
}
