/*
 * Full-screen dialog that shows a date-time picker, seeded with a given date or else the current
 * time. The confirm card, the background image and the picker each get a callback object built
 * from this dialog instance, so the behaviour of those controls lives in those classes.
 * onSelection is the consumer for a chosen Date.
 */
package mars.nomad.com.l4_dialog.generic

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.CommonDateTimePickerDialogBinding
import java.util.Date
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

class CommonDateTimePickerDialog(
    context: Context,
    private val initialDate: Date? = null,
    val onSelection: (Date) -> Unit
): BaseNsFullScreenDialog(context){

    private var ui: CommonDateTimePickerDialogBinding? = null

    /**
     * Set from initialDate in onCreate, so it stays null when no date was passed, even though the
     * picker then shows the current time.
     */
    var selectedDate: Date? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val initialDate = this.initialDate
        super.onCreate(savedInstanceState)
        ui = CommonDateTimePickerDialogBinding.inflate(LayoutInflater.from(context))
        this.setContentView(ui?.root!!)
        // Each setup stage has its own try block, so a failure in one is logged and the later
        // stages still run.
        try{
            selectedDate = initialDate
        }
        catch (e: Exception){
            ErrorLogger.e(e)
        }
        try{
            ui!!.apply {
                cardViewConfirm.setSafeOnClickListener(DateTimePickerConfirmCallback(this@CommonDateTimePickerDialog))
                imageViewBg.setSafeOnClickListener(DateTimePickerCancelCallback(this@CommonDateTimePickerDialog))
                dateTimePickerMeetingDate.setCallback(DateSelectionListener(this@CommonDateTimePickerDialog))
            }
        }
        catch (e: Exception){
            ErrorLogger.e(e)
        }
        try{
            ui!!.dateTimePickerMeetingDate.let {
                // The fallback applies only to the picker's display. For example, opening the
                // dialog without a date at some moment shows that moment's year, day, AM/PM, hour
                // and minute.
                val date = initialDate ?: Date(System.currentTimeMillis())
                it.populateYears(date)
                it.populateDays(date, -1)
                it.populateAmPm(date)
                it.populateHours(date)
                it.populateMinutes(date)
            }
        }
        catch (e: Exception){
            ErrorLogger.e(e)
        }
    }
}
