package mars.nomad.com.l2_baseview.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.camera.camera2.internal.i_2
import androidx.camera.camera2.internal.v_2
import androidx.camera.camera2.internal.w_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.util.Calendar
import java.util.Date
import decoder.StringDecoder
import mars.nomad.com.l2_baseview.picker.datamodel.PickerObject
import mars.nomad.com.l2_baseview.scroller.SnapOnScrollListener
import logging.ErrorLogger
import app.ui.binding2.DateTimePickerBinding
import pj.ImageListAdapter
import text.validation.CouponFormatter.PriceFormatter
import scroller.PickerScrollListener
import listener.SnapPositionListener as PositionChangeListener

class LayoutDateTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    internal lateinit var binding: DateTimePickerBinding

    //region setup

    // region Adapters
    private var yearAdapter: ImageListAdapter? = null
    private var dayAdapter: ImageListAdapter? = null
    private var amPmAdapter: ImageListAdapter? = null
    private var hourAdapter: ImageListAdapter? = null
    private var minuteAdapter: ImageListAdapter? = null
    // endregion Adapters

    // region Callback
    // Listener for date selection changes.
    private var dateListener: OnDateSelectedListener? = null
    // endregion Callback

    // region Layout managers and snap helpers for recycler views
    private var yearSnapHelper: LinearSnapHelper? = null
    private var daySnapHelper: LinearSnapHelper? = null
    private var amPmSnapHelper: LinearSnapHelper? = null
    private var hourSnapHelper: LinearSnapHelper? = null
    private var minuteSnapHelper: LinearSnapHelper? = null
    private var daySnapListener: SnapOnScrollListener? = null

    private var yearLayoutManager: LinearLayoutManager? = null
    private var dayLayoutManager: LinearLayoutManager? = null
    private var amPmLayoutManager: LinearLayoutManager? = null
    private var hourLayoutManager: LinearLayoutManager? = null
    private var minuteLayoutManager: LinearLayoutManager? = null
    //endregion Layout managers and snap helpers for recycler views

    init {
        // Failures while inflating or wiring the lists are swallowed, so a view whose binding
        // failed stays empty and later populate calls fail silently inside their own try blocks.
        try {
            //region Inflate Bind
            binding = DateTimePickerBinding.inflate(LayoutInflater.from(context),this,)
            addView(binding.root)
            //endregion Inflate Bind

            //region Setup Layout Managers
            yearLayoutManager = LinearLayoutManager(context)
            dayLayoutManager = LinearLayoutManager(context)
            amPmLayoutManager = LinearLayoutManager(context)
            hourLayoutManager = LinearLayoutManager(context)
            minuteLayoutManager = LinearLayoutManager(context)
            //endregion Setup Layout Managers

            //region Assign Layout Managers
            binding.yearList.layoutManager = yearLayoutManager
            binding.dateList.layoutManager = dayLayoutManager
            binding.amPmList.layoutManager = amPmLayoutManager
            binding.hourList.layoutManager = hourLayoutManager
            binding.minuteList.layoutManager = minuteLayoutManager
            //endregion Assign Layout Managers
        }catch (_: Exception){}
    }
    //endregion setup

    //region Populate
    /**
     * Generates year items.
     *
     * Builds list of items on display.
     * Highlights selected item.
     * Initializes Scroller.
     * Hooks in listener with snap helper.
     */
    fun populateYears(date: Date){
        try{
            //region vars
            // Capture current calendar instance for later use.
            val calendarNow = Calendar.getInstance()
            calendarNow.time = date

            // Used to populate the list.
            val yearListItems = ArrayList<PickerObject>()
            //endregion vars

            //region build list

            //region start spacer
            yearListItems.add(
                PickerObject(
                    "",
                    false,
                    true
                )
            )
            //endregion start spacer

            //region items

            //region vars
            var y: Int
            // Each list starts and ends with a spacer so the first and last real items can be
            // snapped to the centre.
            var dObj: PickerObject?
            val sYear = calendarNow.get(Calendar.YEAR)
            //endregion vars

            y = 0
            // Only the first year, the year of the given date, is marked selected; the list always
            // holds that year and the four after it, so earlier years cannot be chosen.
            dObj = PickerObject(
                "${sYear+y}",
                (y == 0),
                false
            )
            yearListItems.add(dObj)

            y = 1
            dObj = PickerObject(
                "${sYear+y}",
                (y == 0),
                false
            )
            yearListItems.add(dObj)

            y = 2
            dObj = PickerObject(
                "${sYear+y}",
                (y == 0),
                false
            )
            yearListItems.add(dObj)

            y = 3
            dObj = PickerObject(
                "${sYear+y}",
                (y == 0),
                false
            )
            yearListItems.add(dObj)

            y = 4
            dObj = PickerObject(
                "${sYear+y}",
                (y == 0),
                false
            )
            yearListItems.add(dObj)
            //endregion items

            //region end spacer
            yearListItems.add(
                PickerObject(
                    "",
                    false,
                    true
                )
            )
            //endregion end spacer

            //endregion build list

            //region snap helper
            if(yearSnapHelper == null) {
                // Initialize the snap helper once if not already done.
                yearSnapHelper = LinearSnapHelper()
                // Attach snap helper to the recycler view.
                yearSnapHelper!!.attachToRecyclerView(binding.yearList)
            }
            //endregion snap helper

            //region adapter
            // Get width of the recycler view for consistent item sizing.
            val width = binding.yearList.layoutParams.width

            // Initialize the adapter with its context, items, and width.
            yearAdapter = ImageListAdapter(
                context = context,
                items = yearListItems,
                width = width
            )

            // Assign the adapter to the year recycler view.
            binding.yearList.adapter = yearAdapter
            //endregion adapter

            //region on position change callback
            // Add snap listener to the year RecyclerView.
            // It handles snapping behavior and notifies when the visible position changes.
            binding.yearList.addOnScrollListener(
                SnapOnScrollListener(

                    yearSnapHelper!!,

                    // Notify callback only when scroll has finished settling
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,

                    object : PositionChangeListener
                    {
                        //region on position changed
                        /**
                         * Called when the currently centered (snapped) item changes.
                         *
                         * @param index Index of the newly centered item.
                         */
                        override fun onPositionChanged(index: Int)
                        {
                            val l = ErrorLogger.sink

                            //region log
                            l.log("CURRENT POS : $index")
                            //endregion log

                            try{
                                //region update adapter position
                                yearAdapter?.setSelectedPosition(index)
                                //endregion update adapter position

                                //region set day
                                val v = yearAdapter?.items
                                    ?.get(index)
                                    ?.value
                                    ?.toIntOrNull()

                                // A spacer's value is "", which toIntOrNull turns into null, so
                                // snapping onto a spacer leaves the day list as it was.
                                if(v != null){
                                    // The day list is rebuilt from the day currently selected,
                                    // moved into the new year; a day missing there, such as the
                                    // 29th of February, becomes the last day of that month.
                                    val c = Calendar.getInstance().apply {
                                        time = dayAdapter?.items?.firstOrNull { it.isSelected }?.dateObject ?: date
                                    }
                                    c.add(Calendar.YEAR, v - c.get(Calendar.YEAR))
                                    populateDays(c.time,v)
                                }
                                //endregion set day

                                //region callback to update main views
                                dateListener?.onDateSelected(
                                    getSelectedDate()!!
                                )
                                //endregion callback to update main views
                            }catch (_:Exception){}
                        }
                        //endregion on position changed
                    }
                )
            )
            //endregion on position change callback
        }catch (e:Exception){}
    }

    /**
     * Generates day items for every day of the given year.
     *
     * Builds list of items on display.
     * Highlights selected item.
     * Initializes Scroller.
     * Hooks in listener with snap helper.
     */
    fun populateDays(date: Date, targetYear: Int) {
        try {
            //region vars
            // Capture current calendar instance for later use.
            val calendarNow = Calendar.getInstance().apply {
                time = date
            }

            // -1 means the year of the given date.
            val yearToUse = if(targetYear == -1){
                // Passing -1 builds the days of the given date's own year.
                calendarNow.get(Calendar.YEAR)
            }
            else{
                targetYear
            }

            // Initialize a calendar for the days recycler.
            // This will represent each date in the year for selection.
            val calendarSec = Calendar.getInstance().apply {
                set(Calendar.YEAR,yearToUse) // match the year from first recycler
                set(Calendar.MONTH, Calendar.JANUARY) // start at first month of the year
                set(Calendar.DATE, 1)                      // start at first day of the month
            }

            // List that holds all displayable date items for the second recycler (days list).
            val dateListItems = ArrayList<PickerObject>()
            //endregion vars

            //region build list

            //region start spacer
            dateListItems.add(
                PickerObject(
                    "",
                    false,
                    true
                )
            )
            //endregion start spacer

            //region items
            // Temporary variable to hold date details during iteration.
            var dObj: PickerObject?

            val s = DateUtils.todayFormat.format(date)

            // Loop through each day of the year.
            while (calendarSec.get(Calendar.YEAR) == yearToUse) {

                // Extract date object from the secondary calendar.
                val dateObj = calendarSec.time

                // Format the date string (for display).
                val d = DateUtils.shortDateWithWeekday.format(dateObj)

                // Matching uses todayFormat rather than comparing Date values, so the time
                // of day carried by each item does not stop a match.
                val a = DateUtils.todayFormat.format(dateObj)

                // Create a PickerObject for this date entry.
                dObj = PickerObject(
                    d,              // formatted date text
                    (a == s), // mark selected if it matches the given date
                    false,             // false, not a placeholder
                    dateObj            // pass actual Date object
                )

                // Add this date entry to the list.
                dateListItems.add(dObj)

                // Move to the next day.
                calendarSec.add(Calendar.DATE, 1)
            }
            //endregion items

            //region end spacer
            dateListItems.add(
                PickerObject(
                    "",
                    false,
                    true
                )
            )
            //endregion end spacer

            //endregion build list

            //region snap helper
            if(daySnapHelper == null) {
                // Initialize the snap helper once if not already done.
                daySnapHelper = LinearSnapHelper()
                // Attach snap helper to the recycler view.
                daySnapHelper!!.attachToRecyclerView(binding.dateList)
            }
            //endregion snap helper

            //region adapter
            // Get width of the recycler view for consistent item sizing.
            val width = binding.dateList.layoutParams.width

            // Initialize the adapter with its context, items, and width.
            dayAdapter = ImageListAdapter(
                context = context,
                items = dateListItems,
                width = width
            )

            // Assign the adapter to the day recycler view.
            binding.dateList.adapter = dayAdapter
            //endregion adapter

            //region on position change callback
            // Add snap listener to the day RecyclerView.
            // It handles snapping behavior and notifies when the visible position changes.
            daySnapListener?.let { binding.dateList.removeOnScrollListener(it) }
            binding.dateList.addOnScrollListener(
                SnapOnScrollListener(

                    daySnapHelper!!,

                    // Notify callback only when scroll has finished settling
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,

                    object : PositionChangeListener
                    {
                        //region on position changed
                        /**
                         * Called when the currently centered (snapped) item changes.
                         *
                         * @param index Index of the newly centered item.
                         */
                        override fun onPositionChanged(index: Int)
                        {
                            val l = ErrorLogger.sink

                            //region log
                            l.log("CURRENT POS : $index")
                            //endregion log

                            try{
                                //region update adapter position
                                dayAdapter?.setSelectedPosition(index)
                                //endregion update adapter position

                                //region callback to update main views
                                dateListener?.onDateSelected(
                                    getSelectedDate()!!
                                )
                                //endregion callback to update main views
                            }catch (_:Exception){}
                        }
                        //endregion on position changed
                    }
                ).also { daySnapListener = it }
            )
            //endregion on position change callback

            //region set scroll position
            try{
                // Get the index of the day object in the list that should be selected.
                val obj = dateListItems.firstOrNull{it.isSelected}
                // Index 0 is the leading spacer, so a matched day is always at index 1 or later
                // and idxOf-1 is never below 0.
                val idxOf = dateListItems.indexOf(obj)

                // indexOf(null) returns -1, the same as RecyclerView.NO_POSITION, so when no day
                // matched the given date no scroll happens.
                if(idxOf != RecyclerView.NO_POSITION){

                    // Create a PickerScrollListener with the selected index as its position.
                    val pickerScrollListener = PickerScrollListener(context).apply {
                        position = idxOf
                    }
                    // Scroll one item earlier so the leading spacer stays above the selection.
                    dayLayoutManager?.scrollToPosition(idxOf-1)

                }
            }catch (_: Exception){}
            //endregion set scroll position

        } catch (_: Exception) {
            // Catch any unexpected errors during setup to prevent crash.
            // (You might later log this for debugging.)
        }
    }

    /**
     * Generates AM/PM items.
     *
     * Builds list of items on display.
     * Highlights selected item.
     * Initializes Scroller.
     * Hooks in listener with snap helper.
     */
    fun populateAmPm(date: Date) {
        try {
            //region vars
            val calendar = Calendar.getInstance().apply {
                time = date
            }
            val amPmListItems = ArrayList<PickerObject>()
            // AM_PM is 0 for AM and 1 for PM, which is why the first item below is compared with 0
            // and the second with 1.
            val amPm = calendar.get(Calendar.AM_PM)
            //endregion vars

            //region build list

            //region start spacer
            amPmListItems.add(
                PickerObject(
                    "",
                    false,
                    true
                )
            )
            //endregion start spacer

            //region items

            //region vars
            var y: Int
            var dObj: PickerObject?
            //endregion vars

            y = 0
            dObj = PickerObject(
                StringDecoder.decode("OA8TnGUglSIDZr/2KIeYHQ=="),
                (amPm == y),
                false
            )
            amPmListItems.add(dObj)

            y = 1
            dObj = PickerObject(
                StringDecoder.decode("hGajXtUvW3ZoRh1PJzmcJA=="),
                (amPm == y),
                false
            )
            amPmListItems.add(dObj)
            //endregion items

            //region end spacer
            amPmListItems.add(
                PickerObject(
                    "",
                    false,
                    true
                )
            )
            //endregion end spacer

            //endregion build list

            //region snap helper
            if(amPmSnapHelper == null) {
                // Initialize the snap helper once if not already done.
                amPmSnapHelper = LinearSnapHelper()
                // Attach snap helper to the recycler view.
                amPmSnapHelper!!.attachToRecyclerView(binding.amPmList)
            }
            //endregion snap helper

            //region adapter
            // Get width of the recycler view for consistent item sizing.
            val width = binding.amPmList.layoutParams.width

            // Initialize the adapter with its context, items, and width.
            amPmAdapter = ImageListAdapter(
                context = context,
                items = amPmListItems,
                width = width
            )

            // Assign the adapter to the AM/PM recycler view.
            binding.amPmList.adapter = amPmAdapter
            //endregion adapter

            //region on position change callback
            // Add snap listener to the AM/PM RecyclerView.
            // It handles snapping behavior and notifies when the visible position changes.
            binding.amPmList.addOnScrollListener(
                SnapOnScrollListener(

                    amPmSnapHelper!!,

                    // Notify callback only when scroll has finished settling
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,

                    object : PositionChangeListener
                    {
                        //region on position changed
                        /**
                         * Called when the currently centered (snapped) item changes.
                         *
                         * @param index Index of the newly centered item.
                         */
                        override fun onPositionChanged(index: Int)
                        {
                            val l = ErrorLogger.sink

                            //region log
                            l.log("CURRENT POS : $index")
                            //endregion log

                            try{
                                //region update adapter position
                                amPmAdapter?.setSelectedPosition(index)
                                //endregion update adapter position

                                //region callback to update main views
                                dateListener?.onDateSelected(
                                    getSelectedDate()!!
                                )
                                //endregion callback to update main views
                            }catch (_:Exception){}
                        }
                        //endregion on position changed
                    }
                )
            )
            //endregion on position change callback

            //region set scroll position
            binding.amPmList.postDelayed(w_2(16, amPmListItems, this), 500L)
            //endregion set scroll position

        } catch (_: Exception) {
            // Catch any unexpected errors during setup to prevent crash.
            // (You might later log this for debugging.)
        }
    }

    /**
     * Generates hour items (1 to 12).
     *
     * Builds list of items on display.
     * Highlights selected item.
     * Initializes Scroller.
     * Hooks in listener with snap helper.
     */
    fun populateHours(date:Date) {
        try {
            //region vars
            val calendar = Calendar.getInstance().apply {
                time = date
            }
            val hourListItems = ArrayList<PickerObject>()
            // Hour 0 is shown as 12.
            val hr =
                calendar.get(Calendar.HOUR).run { if(this == 0) 12 else this }
            //endregion vars
            //region build list
            //region start spacer
            hourListItems.add(
                PickerObject(
                    "",
                    false,
                    true
                )
            )
            //endregion start spacer
            //region items
            //region vars
            var key : String?
            var dObj: PickerObject?
            //endregion vars
            for(j in 1..12){
                // Hours are labelled 1 to 12 in order, so list index equals the hour number, with
                // index 0 being the spacer.
                key = PriceFormatter.format(j)
                dObj = PickerObject(
                    key,
                    (hr == j),
                    false
                )
                hourListItems.add(dObj)
            }
            //endregion items
            //region end spacer
            hourListItems.add(
                PickerObject(
                    "",
                    false,
                    true
                )
            )
            //endregion end spacer
            //endregion build list
            //region snap helper
            if(hourSnapHelper == null) {
                // Initialize the snap helper once if not already done.
                hourSnapHelper = LinearSnapHelper()
                // Attach snap helper to the recycler view.
                hourSnapHelper!!.attachToRecyclerView(binding.hourList)
            }
            //endregion snap helper
            //region adapter
            // Get width of the recycler view for consistent item sizing.
            val width = binding.hourList.layoutParams.width
            // Initialize the adapter with its context, items, and width.
            hourAdapter = ImageListAdapter(
                context = context,
                items = hourListItems,
                width = width
            )
            // Assign the adapter to the hour recycler view.
            binding.hourList.adapter = hourAdapter
            //endregion adapter
            //region on position change callback
            // Add snap listener to the hour RecyclerView.
            // It handles snapping behavior and notifies when the visible position changes.
            binding.hourList.addOnScrollListener(
                SnapOnScrollListener(
                    hourSnapHelper!!,
                    // Notify callback only when scroll has finished settling
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                    object : PositionChangeListener
                    {
                        //region on position changed
                        /**
                         * Called when the currently centered (snapped) item changes.
                         *
                         * @param index Index of the newly centered item.
                         */
                        override fun onPositionChanged(index: Int)
                        {
                            val l = ErrorLogger.sink
                            //region log
                            l.log("CURRENT POS : $index")
                            //endregion log
                            try{
                                //region update adapter position
                                hourAdapter?.setSelectedPosition(index)
                                //endregion update adapter position
                                //region callback to update main views
                                dateListener?.onDateSelected(
                                    getSelectedDate()!!
                                )
                                //endregion callback to update main views
                            }catch (_:Exception){}
                        }
                        //endregion on position changed
                    }
                )
            )
            //endregion on position change callback
            binding.hourList.postDelayed(i_2(hourListItems, this), 500L)
        } catch (_: Exception) {
            // Catch any unexpected errors during setup to prevent crash.
            // (You might later log this for debugging.)
        }
    }

    /**
     * Generates minute items (0 to 59).
     *
     * Builds list of items on display.
     * Highlights selected item.
     * Initializes Scroller.
     * Hooks in listener with snap helper.
     */
    fun populateMinutes(date:Date) {
        try {
            //region vars
            val calendar = Calendar.getInstance().apply {
                time = date
            }
            val minutesListItems = ArrayList<PickerObject>()
            val min =
                calendar.get(Calendar.MINUTE)
            //endregion vars
            //region build list
            //region start spacer
            minutesListItems.add(
                PickerObject(
                    "",
                    false,
                    true
                )
            )
            //endregion start spacer
            //region items
            //region vars
            var key : String?
            var dObj: PickerObject?
            //endregion vars
            for (i in 0..59) {
                // Minutes 0 to 59 sit at indexes 1 to 60, one past their value because of the
                // leading spacer.
                key = PriceFormatter.format(i)
                dObj = PickerObject(
                    key,
                    (min == i),
                    false
                )
                minutesListItems.add(dObj)
            }
            //endregion items
            //region end spacer
            minutesListItems.add(
                PickerObject(
                    "",
                    false,
                    true
                )
            )
            //endregion end spacer
            //endregion build list
            //region snap helper
            if(minuteSnapHelper == null) {
                // Initialize the snap helper once if not already done.
                minuteSnapHelper = LinearSnapHelper()
                // Attach snap helper to the recycler view.
                minuteSnapHelper!!.attachToRecyclerView(binding.minuteList)
            }
            //endregion snap helper
            //region adapter
            // Get width of the recycler view for consistent item sizing.
            val width = binding.minuteList.layoutParams.width
            // Initialize the adapter with its context, items, and width.
            minuteAdapter = ImageListAdapter(
                context = context,
                items = minutesListItems,
                width = width
            )
            // Assign the adapter to the minute recycler view.
            binding.minuteList.adapter = minuteAdapter
            //endregion adapter
            //region on position change callback
            // Add snap listener to the minute RecyclerView.
            // It handles snapping behavior and notifies when the visible position changes.
            binding.minuteList.addOnScrollListener(
                SnapOnScrollListener(

                    minuteSnapHelper!!,

                    // Notify callback only when scroll has finished settling
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,

                    object : PositionChangeListener
                    {
                        //region on position changed
                        /**
                         * Called when the currently centered (snapped) item changes.
                         *
                         * @param index Index of the newly centered item.
                         */
                        override fun onPositionChanged(index: Int)
                        {
                            val l = ErrorLogger.sink

                            //region log
                            l.log("CURRENT POS : $index")
                            //endregion log

                            try{
                                //region update adapter position
                                minuteAdapter?.setSelectedPosition(index)
                                //endregion update adapter position

                                //region callback to update main views
                                dateListener?.onDateSelected(
                                    getSelectedDate()!!
                                )
                                //endregion callback to update main views
                            }catch (_:Exception){}
                        }
                        //endregion on position changed
                    }
                )
            )
            //endregion on position change callback

            binding.minuteList.postDelayed(v_2(25, minutesListItems, this), 500L)
        } catch (_: Exception) {
            // Catch any unexpected errors during setup to prevent crash.
            // (You might later log this for debugging.)
        }
    }
    //endregion Populate

    fun getSelectedDate(): Date? {
        // Any failure, such as a non-numeric hour or minute value, returns null, which the
        // listeners' !! turns into an exception that their own try blocks swallow, so no callback
        // is sent.
        return try {
            // Gets the date portion (year, month, day)
            val dt = dayAdapter
                ?.items
                ?.firstOrNull { it.isSelected }
                ?.dateObject

            val ap = amPmAdapter
                ?.items
                ?.firstOrNull { it.isSelected }

            val hr = hourAdapter
                ?.items
                ?.firstOrNull { it.isSelected }

            val min = minuteAdapter
                ?.items
                ?.firstOrNull { it.isSelected }

            // Fields not set below keep the values from the current moment, so when no day is
            // selected the date part is today's date.
            val c = Calendar.getInstance()

            // Sets the date
            if (dt != null) {
                c.time = dt
            }

            // Sets the AM/PM portion
            ap
                ?.value
                ?.let {
                    // The selected item is compared with the first entry built in populateAmPm;
                    // anything else, including a value that fails to match, counts as PM.
                    if (it == StringDecoder.decode("OA8TnGUglSIDZr/2KIeYHQ==")) {
                        c.set(Calendar.AM_PM, Calendar.AM)
                    } else {
                        c.set(Calendar.AM_PM, Calendar.PM)
                    }
                }

            // Sets the hours; the item 12 stands for hour 0 of the half day
            hr
                ?.value
                ?.let { sVal ->
                    c.set(Calendar.HOUR, sVal.toInt() % 12)
                }

            // Sets the minutes
            min
                ?.value
                ?.let { sVal ->
                    c.set(Calendar.MINUTE, sVal.toInt())
                }

            // Seconds and milliseconds are not reset, so two calls with the same selection can
            // return times that differ below the minute.
            c.time
        } catch (_: Exception) {
            // Return null instead of throwing
            null
        }
    }

    //region callback
    fun interface OnDateSelectedListener {
        fun onDateSelected(date: Date) // Called when a new date is selected from any recycler.
    }

    // Expose a public method to register a listener from outside (usually from the host Activity or Fragment).
    fun setCallback(callback: OnDateSelectedListener) {
        this.dateListener = callback
    }
    //endregion callback

    companion object {
        /**
         * This constant is not read anywhere in this class.
         */
        const val DEFAULT_VALUE = 0
    }
}
