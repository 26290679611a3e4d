/*
 * Holds one room-service category row, stored per language through LitePal, and works out from
 * related schedule tables whether the category is open, on a break or closed today. The four
 * schedule lists are marked as ignored columns, so they are not filled from the category table;
 * updateOutletInfomation reloads them by roomservice_category_seq. isOpen, isBreakTime, breakTime
 * and the closed-day and closed-date properties read only those lists, so callers other than
 * getOutletClosedTime must reload first. getOutletClosedTime does that reload and then picks one
 * status text by checking closed day, closed date, open hours and break time in that order. The
 * companion reads cached rows by language or category seq and replaces a language's rows as a
 * whole.
 */
package mars.nomad.com.a5_roomservice_core.entity

import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import logging.ErrorLogger
import org.litepal.annotation.Column
import org.litepal.crud.DataSupport

/**
 * 카테고리 정보 class
 * @property roomservice_category_seq Int 카테고리 Seq
 * @property company_seq Int 브랜드 Seq
 * @property hotel_seq Int 업장 Seq
 * @property category_name String 카테고리명
 * @property category_icon String 카테고리 아이콘
 * @property file_path_list String 카테고리 이미지
 * @property notice String? 메인 상단에 띄우기 위한 안내문구
 * @property order_num Int 카테고리 리스트 정렬 순서
 * @property breakTimeList ArrayList<OutletBreakTime> 브레이크 타임 관련 정보
 * @property openTimeList ArrayList<OutletOpenTime> 오픈타임 오픈 관련 정보
 * @property closedDateList ArrayList<String> 휴무하는 정보 리스트
 * @property closedDayList ArrayList<String> 휴무하는 요일 리스트
 */
data class RoomServiceCategory(
        var roomservice_category_seq: Int? = 0,
        var company_seq: Int? = 0,
        var hotel_seq: Int? = 0,
        var category_name: String? = "",
        var category_icon: String? = "",
        var reg_date:String? = "",
        var mod_date:String? = "",
        var category_status: Int = 0,
        var order_num: Int = 0,
        var file_path_list: String? = "",
        var file_full_path : String? = "",
        var thumb_path_list : String? = "",
        var langType:String? = "",
        var min_amount:Int = 0,
        var notice: String?,
        var outlet_seq: Int = 0,
        @Column(ignore = true) var breakTimeList : ArrayList<OutletBreakTime> = arrayListOf(),
        @Column(ignore = true) var openTimeList : ArrayList<OutletOpenTime> = arrayListOf(),
        @Column(ignore = true) var closedDateList : ArrayList<String> = arrayListOf(),
        @Column(ignore = true) var closedDayList : ArrayList<String> = arrayListOf()
): DataSupport(),Serializable {
        /**
         * CASE0. 휴무 요일
         *
         * CASE1. 휴무 날짜
         *
         * CASE2. 브레이크 타임
         *
         * CASE3. 영업 시간 아님(고정 브레이크 타임)
         *
         * CASE4. 영업 중
         *
         * @param isItem Boolean 상품 레벨에서는 브레이크 타임 대신 영업 시간을 노출한다
         * @return String? 영업상태
         */
        fun getOutletClosedTime(isItem:Boolean = false):String?
        {
                // Reloads the schedule lists so every check below sees the current related tables
                // rather than whatever the lists held before.
                updateOutletInfomation()

                // Branch order decides the text: a closed weekday wins over a closed date, and
                // both win over the hours. With isItem false and now inside a 15:00:00–17:00:00
                // break during open hours, the result is the two break times in display format
                // joined by " ~ ". Open with no current break gives an empty string. Outside the
                // hours, or any open case when isItem is true, gives "Open <open> ~ Close
                // <close>".
                return when {
                        isClosedDay -> "$closedDay 휴무"
                        isClosedDate -> "$closedDate 휴무"
                        isOpen()&&isItem.not() -> when {
                                // breakTime holds raw timeFormat strings, so each end is converted
                                // to displayTimeFormat here; a null pair passes empty strings to
                                // the converter.
                                isBreakTime-> breakTime.let { "${NsDate.convertDateFormat(it?.first?:"", NsDate.timeFormat, NsDate.displayTimeFormat)} ~ ${NsDate.convertDateFormat(it?.second?:"", NsDate.timeFormat, NsDate.displayTimeFormat)}" }
                                else -> ""
                        }
                        else -> "Open $openTime ~ Close $closeTime"
                }
        }

        /**
         * Only the first open-time entry is shown, whatever weekday it covers; an empty list
         * yields an empty string.
         */
        val openTime:String
                get() = when(this.openTimeList.firstOrNull()) {
                        null->""
                        else->NsDate.convertDateFormat(this.openTimeList.first().avail_open_time
                                ?:"", NsDate.timeFormat,NsDate.displayTimeFormat)
                }

        /**
         * Same as openTime, but reads the first entry's close time.
         */
        val closeTime:String
                get() = when(this.openTimeList.firstOrNull()) {
                        null->""
                        else-> NsDate.convertDateFormat(this.openTimeList.first().avail_close_time
                                ?:"", NsDate.timeFormat,NsDate.displayTimeFormat)
                }


        /**
         * Today's date, formatted with NsDate.dateFormatDate, when any closed-date entry matches
         * today through isTodayMatchAlt, otherwise an empty string. A matching entry replaces the
         * accumulator and a non-matching one keeps it, so the entry's own text is never returned.
         */
        val closedDate:String
                get() {
                        return closedDateList.fold("")
                        { acc, strRegex ->
                                "${if(NsDate.isTodayMatchAlt(strRegex)) NsDate.dateFormatDate.format(Date(System.currentTimeMillis())) else acc}"
                        }

                }

        /**
         * Today's weekday name when some closed-day entry contains it, otherwise an empty string.
         * Entries are matched by substring, so one entry can name several weekdays.
         */
        val closedDay:String
                get() {
                        return closedDayList.fold("")
                        { acc, s ->
                                "${if(s.contains(NsDate.getWeekdayName()?:"")) NsDate.getWeekdayName()?:"" else acc}"
                        }

                }

                /**
                 * False for the default outlet_seq of 0 and true for any other value.
                 */
                val isConnectedOutlet:Boolean
                        get() = this.outlet_seq!=0
        /**
         * 오픈 시간인지 아닌지 체크
         *
         * @return Boolean
         */
        fun isOpen():Boolean
        {
                //현재 시간
                val now = Calendar.getInstance().time
                //임시 Boolean
                //오늘 휴무인지 체크
                var tempBoo = isClosedDate||isClosedDay
                //영업 시간 정보가 없으면 항상 영업 중
                return if(tempBoo) false else if(openTimeList.isEmpty()) true else openTimeList.foldIndexed(false)
                {
                        // foldIndexed passes the index first; here it is named category and is not
                        // used, and acc carries whether an earlier entry already matched.
                        category,acc,item->
                        when(item.avail_day?.contains(NsDate.getWeekdayName()?:"")) {
                                // Only entries whose avail_day text contains today's weekday name
                                // can make the category open; a null avail_day falls to the else
                                // branch as false.
                                true->{
                                        //Open, close 시간
                                        val startTime = Calendar.getInstance().apply {
                                                // The parsed hour and minute are copied into a
                                                // Calendar for today. Seconds from the string are
                                                // dropped while the current seconds and milliseconds
                                                // stay, and a null open time counts as midnight.
                                                NsDate.timeFormat.parse(item.avail_open_time
                                                        ?:"00:00:00")!!
                                                        .apply{
                                                                set(Calendar.HOUR_OF_DAY,this.hours)
                                                                set(Calendar.MINUTE,this.minutes)
                                                        }
                                        }.time
                                        val endTime = Calendar.getInstance().apply {
                                                // A null close time counts as 23:59, built the same
                                                // way on today's date.
                                                NsDate.timeFormat.parse(item.avail_close_time
                                                        ?:"23:59:59")!!
                                                        .apply{
                                                                set(Calendar.HOUR_OF_DAY,this.hours)
                                                                set(Calendar.MINUTE,this.minutes)
                                                        }
                                        }.time
                                        // An end earlier than the start marks a window that
                                        // crosses midnight. For 22:00–02:00, now at 01:30 is
                                        // before the end and counts as open, while 15:00 is
                                        // neither after 22:00 nor before 02:00. Otherwise now must
                                        // fall strictly between the two times.
                                        if(endTime.before(startTime)) now.after(startTime)||now.before(endTime)
                                        else now.after(startTime)&&now.before(endTime)
                                }
                                false->false
                                else->false
                        }||acc
                }
        }

        /**
         * True when any closed-day entry contains today's weekday name as a substring.
         */
        val isClosedDay:Boolean
                get() = closedDayList.fold(false) { acc, dates -> acc||dates.contains(other = NsDate.getWeekdayName()?:"") }


        /**
         * True when any closed-date entry, passed as it stands to NsDate.isTodayMatchAlt, matches
         * today.
         */
        val isClosedDate:Boolean
                get() = closedDateList.fold(false) { acc, dates -> acc||NsDate.isTodayMatchAlt(dates) }

        /**
         * Uses the same window rules as isOpen, applied to breaking_day and the break start and
         * end times, with the same midnight and 23:59 defaults. It does not look at open hours or
         * closed days, and any matching entry makes it true.
         */
        val isBreakTime:Boolean
                get() {
                        val now = Calendar.getInstance().time
                        return breakTimeList.fold(false)
                        { acc, item ->
                                // 오늘 요일
                                val today= NsDate.getWeekdayName()
                                when(item.breaking_day?.contains(today?:"")) {
                                        true->{
                                                /** Breaking 정보 불러오기 */
                                                val startTime = Calendar.getInstance().apply {
                                                        NsDate.timeFormat.parse(item.breaking_start_time
                                                                ?:"00:00:00")!!
                                                                .apply{
                                                                        set(Calendar.HOUR_OF_DAY, this.hours)
                                                                        set(Calendar.MINUTE, this.minutes)
                                                                }
                                                }.time
                                                val endTime = Calendar.getInstance().apply {
                                                        NsDate.timeFormat.parse(item.breaking_end_time
                                                                ?:"23:59:59")!!
                                                                .apply{
                                                                        set(Calendar.HOUR_OF_DAY,this.hours)
                                                                        set(Calendar.MINUTE,this.minutes)
                                                                }

                                                }.time
                                                // Overnight breaks use the either-side test, others
                                                // the strictly-between test.
                                                if(endTime.before(startTime)) now.after(startTime)||now.before(endTime)
                                                else now.after(startTime)&&now.before(endTime)
                                        }
                                        false->false
                                        else->false
                                }||acc
                        }
                }

        /**
         * Returns the raw start and end strings of the break that contains now, or null when none
         * does. When several entries match, the last one in list order wins, because each match
         * replaces the accumulator.
         */
        val breakTime:Pair<String,String>?
                get() {
                        val now = Calendar.getInstance().time
                        return breakTimeList.fold(null)
                        { acc: Pair<String,String>?, item ->
                                val today= NsDate.getWeekdayName()
                                when(item.breaking_day?.contains(today?:"")) {
                                true->{
                                        //Break 시작, 종료 시간
                                        val startTime = Calendar.getInstance().apply {
                                                NsDate.timeFormat.parse(item.breaking_start_time
                                                        ?:"00:00:00")!!
                                                        .apply{
                                                                set(Calendar.HOUR_OF_DAY,this.hours)
                                                                set(Calendar.MINUTE,this.minutes)
                                                        }
                                        }.time
                                        val endTime = Calendar.getInstance().apply {
                                                NsDate.timeFormat.parse(item.breaking_end_time
                                                        ?:"23:59:59")!!
                                                        .apply{
                                                                set(Calendar.HOUR_OF_DAY,this.hours)
                                                                set(Calendar.MINUTE,this.minutes)
                                                        }
                                        }.time
                                        when {
                                                (if(endTime.before(startTime)) now.after(startTime)||now.before(endTime)
                                                else now.after(startTime)&&now.before(endTime))->Pair(item.breaking_start_time?:"", item.breaking_end_time?:"")
                                                else->acc
                                        }
                                }
                                // Entries for other weekdays, or with no breaking_day, leave the
                                // accumulator unchanged.
                                false->acc
                                else->acc
                        }
                        }
                }

        /**
         * 호텔 시간관련해서 추가된 Table 정보 업데이트
         */
        fun updateOutletInfomation()
        {
                // Each list is replaced with a fresh query result for this category, using seq 0
                // when roomservice_category_seq is null; the results are cast to ArrayList to fit
                // the field types.
                breakTimeList = OutletBreakTime.getData(categorySeq = roomservice_category_seq?:0) as ArrayList<OutletBreakTime>
                openTimeList = OutletOpenTime.getData(categorySeq = roomservice_category_seq?:0) as ArrayList<OutletOpenTime>
                // Closed dates and days are reduced to their text values, which is all the status
                // checks read.
                closedDateList = arrayListOf<String>().apply {
                        OutletClosedDate.getData(categorySeq = roomservice_category_seq?:0).forEach { add(it.closedDate) }
                }
                closedDayList = arrayListOf<String>().apply {
                        OutletClosedDay.getData(categorySeq = roomservice_category_seq?:0).forEach { add(it.closedDay) }
                }
        }



        companion object
        {
                // Returns every stored category for the language, or an empty list when the query
                // gives null. The rows come back without their ignored schedule lists filled from
                // the table.
                fun getCachedList(langType:String):List<RoomServiceCategory>{
                        return DataSupport.where("langType = ?", langType).find(RoomServiceCategory::class.java)?: emptyList()
                }
                // Looks up the first row with this category seq and returns its outlet_seq. Any
                // exception while querying or reading the row is caught and turned into null.
                fun getRoomSerivceOutletSeq(categorySeq: Int):Int? {
                return try {
                    DataSupport.where("roomservice_category_seq = ?", categorySeq.toString())
                            .findFirst(RoomServiceCategory::class.java).outlet_seq
                } catch (e: Exception) {
                    null

                }
                }
                // Returns the first row with this seq as LitePal hands it back; the return type
                // comes from Java, so its nullability is not checked here.
                fun getRoomServiceCategoryInfo(categorySeq: Int)= DataSupport.where("roomservice_category_seq = ?", categorySeq.toString())
                        .findFirst(RoomServiceCategory::class.java)
                // Replaces the stored rows for one language: rows with that langType are deleted
                // before the given list is saved. The schedule lists on those items are ignored
                // columns and are not stored.
                fun saveByLangCode(langType: String,list:List<RoomServiceCategory>) {
                        // Any exception from the delete or the save is caught here and does not
                        // reach the caller.
                        try {
                                DataSupport.deleteAll(RoomServiceCategory::class.java, "langType = ?", langType)
                                DataSupport.saveAll(list)
                        }catch (e:Exception)
                        {
                                ErrorLogger.javaClass
                        }

                }
        }
}
