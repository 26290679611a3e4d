/*
 * Represents one room-service menu item that is stored locally through LitePal, and also carries
 * the cart count and selected options used when ordering it. The companion object reads and
 * replaces the cached rows for one langType. isValidOrder combines the inventory, the outlet's
 * closed days, the order window and the break window into an OrderState. The window bounds come
 * from orderStartTime and orderEndTime, which take times from the linked outlet category first,
 * then from the long-stay continue times, then from order_start and order_end. Price, option and
 * image helpers turn the raw fields into display text and totals, and addedCount and removedCount
 * return changed copies rather than mutating the item.
 */
package mars.nomad.com.a5_roomservice_core.entity

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.a12_order_core.entity.OrderOption
import mars.nomad.com.dowhatuser_common.datamodel.DoWhatInventory
import mars.nomad.com.dowhatuser_common.datamodel.OrderCoupon
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.info.UserSession
import logging.ErrorLogger
import text.validation.CouponFormatter
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.litepal.annotation.Column
import org.litepal.crud.DataSupport

/**
 * inventoryList is marked ignore, so it is never written to the database and is empty on rows read
 * back by getCachedList until it is set again.
 */
data class RoomService(
    var roomservice_seq          : Int           = 0,
    var company_seq              : Int           = 0,
    var hotel_seq                : Int           = 0,
    var roomservice_category_seq : Int           = 0,
    var roomservice_name         : String?       = "",
    var roomservice_contents     : String?       = "",
    var waiting_period           : Int           = 0,
    var delay_period             : Int           = 0,
    var complete_period          : String?       = "",
    var automatic_response       : String?       = "",
    var in_charge_department     : Int           = 0,
    var price                    : Int           = 0,
    var price_unit               : String?       = "",
    var order_hint               : String?       = "",
    var order_start              : String?       = "",
    var order_end                : String?       = "",
    var reg_date                 : String?       = "",
    var mod_date                 : String?       = "",
    var roomservice_status       : Int           = 0,
    var order_num                : Int           = 0,
    var file_path_list           : String?       = "",
    var count                    : Int           = 0,
    var break_start              : String?       = "",
    var break_end                : String?       = "",
    var file_full_path           : String?       = "",
    var thumb_path_list          : String?       = "",
    var discount                 : String?       = "",
    var langCode                 : String?       = "",
    var has_option               : Int           = 0,
    var origin_price             : Int?          = 0,
    var langType                 : String?       = "",
    var avg_star_rating          : Double        = 0.0,
    var review_count             : Int           = 0,
    var daol_menu_code           : String?       = "",
    private var order_continue_start : String?   = "",
    private var order_continue_end   : String?   = "",
    var temp_separated_seq : Int = 1,
    var si_seq_exclude : Int = 0,
    var si_seq_chain : Int = 0,
    var si_order_chain : Int = 0,
    var is_end_sales: Int = 0,
    var tempEndSales: Int = 0,
    @Column(ignore = true)
    var inventoryList: List<DoWhatInventory>? = emptyList(),
    var decrease_count: Int? = 0,
) : DataSupport(), Serializable {

    // The companion is a KoinComponent so that myUserInfo can be resolved lazily through inject()
    // the first time it is read.
    companion object : KoinComponent {
        /**
         * isLongStay on this session decides whether orderStartTime and orderEndTime use the
         * order_continue_ fields.
         */
        private val myUserInfo : UserSession by inject()

        fun getCachedList(langType : String, categorySeq : Int) : List<RoomService> {
            // LitePal where arguments are strings, so categorySeq is converted, and a null result
            // from find becomes an empty list.
            return DataSupport.where("langType = ? and roomservice_category_seq = ?", langType, categorySeq.toString())
                .find(RoomService::class.java) ?:  emptyList()
        }

        /**
         * A data class copy() copies only constructor properties, so optionWrapList, which is
         * declared in the body, starts empty on each copy and must be put back from the original.
         */
        fun getCopiedList(original: List<RoomService>): List<RoomService> {
            return try {
                original.map { mergedItem ->
                    mergedItem.copy()
                }.toMutableList().apply {
                    // The lookup is by roomservice_seq and find returns the first match, so items
                    // sharing a seq all receive the first item's list; the copy holds the same
                    // list object as the original, not a new one.
                    forEach { merging ->
                        original.find {
                            it.roomservice_seq == merging.roomservice_seq
                        }.apply {
                            merging.optionWrapList = this?.optionWrapList ?: ArrayList()
                        }
                    }
                }
            } catch (e: Exception) {
                // On failure the result holds the original objects themselves, not copies.
                original.toMutableList()
            }
        }

        /**
         * Deletes every row for the language and then saves the new list, so calling it with an
         * empty list clears that language; any exception is swallowed, and if saving fails after
         * the delete the language has no cached rows.
         */
        fun saveByLangCode(langType: String, list : List<RoomService>) {
            try {
                DataSupport.deleteAll(
                    RoomService::class.java,
                    "langType = ?",
                    langType
                )
                DataSupport.saveAll(list)
            } catch (e: Exception) {

            }
        }

        /**
         * Fallback bounds used when no start or end time is available, giving an order window that
         * covers the whole day.
         */
        const val TIME00 = "00:00"
        const val TIME24 = "23:59"
    }

    // Result of isValidOrder; OrderNoInventory and the closed-day check return before the time
    // windows are looked at.
    sealed class OrderState {
        object OrderClose : OrderState()
        object OrderBreak : OrderState()
        object OrderOpen : OrderState()
        object OrderNoInventory : OrderState()
    }

    // targetType defaults to "ROOMSERVICE"; targetKey holds the items being ordered.
    data class OrderPayload(
        val targetType: String? = "ROOMSERVICE",
        val targetKey: List<OrderItem>?  = emptyList(),
        val couponList: List<OrderCoupon>? = emptyList(),
    ) : Serializable

    data class OrderItem(
        var itemSeq: Int = 0,
        var count: Int = 0,
        var departmentSeq: Int = 0,
        var itemName: String? = "",
        var price: Int = 0,
        var waitingPeriod: Int = 0,
        var completePeriod: Int? = 0,
        var delayPeriod: Int = 0,
        var optionList : List<OrderOption>  = mutableListOf()
    ) : Serializable

    /********************
     * User INTERFACE Parts
     * ******************/
    var optionList : List<OrderOption>? = mutableListOf()

    // Being declared outside the constructor, this list is left out of copy, equals, hashCode and
    // toString.
    var optionWrapList : List<OptionWrapper>? = mutableListOf()


    // Reads break_end with dateFormatY and writes it with time12; a null, blank or unparsable
    // value returns "". The three functions below differ only in the field read and the output
    // format.
    fun breakEndTime(): String {
        var breakEndTime = ""
        try {
            breakEndTime =
                DateUtils.time12.format(
                    DateUtils.dateFormatY.parse(break_end ?: "")!!
                )
        } catch (e: Exception) {
        }
        return breakEndTime
    }


    fun breakEndTimeS(): String {
        var breakEndTime = ""
        try {
            breakEndTime =
                DateUtils.time24.format(
                    DateUtils.dateFormatY.parse(break_end ?: "")!!
                )
        } catch (e: Exception) {
        }
        return breakEndTime
    }


    fun breakStartTime(): String {
        var breakStartTime = ""
        try {
            breakStartTime =
                DateUtils.time12.format(
                    DateUtils.dateFormatY.parse(break_start ?: "")!!
                )
        } catch (e: Exception) {
        }
        return breakStartTime
    }


    fun breakStartTimeS(): String {
        var breakStartTime = ""
        try {
            breakStartTime =
                DateUtils.time24.format(
                    DateUtils.dateFormatY.parse(break_start ?: "")!!
                )
        } catch (e: Exception) {
        }
        return breakStartTime
    }


    // Stored as a lambda, so each call splits the current file_path_list; "a.jpg,b.jpg" gives two
    // entries, and null or "" gives an empty list, with no trimming of spaces.
    val filePathList : () -> List<String> = filePathList@{
        try {
            file_path_list?.let {
                if (it.isNotEmpty()) {
                    return@filePathList it.split(",")
                } else null
            } ?: emptyList()
        } catch (e :Exception){
            emptyList<String>()
        }
    }

    // Always returns 0.
    val deleteCount : () -> Int = {
        0
    }

    // Builds one line per selected option, such as "Size : Large (+ 1,000)" when the formatter
    // groups digits, and the final trim removes the last newline.
    fun getUiOption(): String {
        return run {
            var result = ""
            optionWrapList?.forEach { mergedItem ->
                if (mergedItem.isSelect) {
                    result += "${mergedItem.option_name} : ${mergedItem.option_item_name} (+ " +
                            "${CouponFormatter.priceFormatter.format(mergedItem.option_item_price)})" + "\n"
                }
            }
            result
        }.trim()
    }

    // Removes every "_thumb" in the string and then splits on commas, so "a_thumb.jpg,b_thumb.jpg"
    // gives ["a.jpg", "b.jpg"]; null or empty gives an empty list.
    fun getValidImageList() : List<String> {
        return try {
            ErrorLogger.logSink.log("[ROOMSERVICE] getValidImageList : ${thumb_path_list}")
            if (thumb_path_list.isNullOrEmpty()) {
                emptyList<String>()
            } else {
                val thumbPath = thumb_path_list?.let {
                    if (it.contains("_thumb")) {
                        it.replace("_thumb", "")
                    } else {
                        it
                    }
                }?.split(",")?.toMutableList() ?: mutableListOf()
                thumbPath
            }

        } catch (e: Exception) {
            emptyList<String>()
        }
    }

    // 재고, 휴무일, 주문/휴식 시간을 확인해 현재 주문 가능 상태를 반환
    fun isValidOrder() : OrderState {
        // OrderClose is what the catch at the end returns if anything throws before a state is
        // assigned.
        var orderState: OrderState = OrderState.OrderClose
        return try {
            // 재고 체크
            if (!inventoryList.isNullOrEmpty()) {
                // Checks a single unit only: with storage_count 2 and decrease_count 3, 2 - 3 =
                // -1, so the item is OrderNoInventory; a null storage_count counts as 0.
                val storageCounts = inventoryList?.map {
                    it.storage_count ?: 0
                }
                val decreaseCount = this.decrease_count ?: 0
                if (storageCounts?.firstOrNull { storageCount ->
                        (storageCount - decreaseCount) < 0
                    } != null) {
                    return OrderState.OrderNoInventory
                }
            }

        /**
            전체 휴관/휴주일인 경우 OrderClose 를 return
         **/
        if (this.checkConnectOutlet()) {
            // updateOutletInfomation is called before isClosedDate and isClosedDay are read, and
            // the same call is repeated before breakTime is read below.
            val doWhatOutletInfo =
                RoomServiceCategory.getRoomServiceCategoryInfo(this.roomservice_category_seq)
            doWhatOutletInfo?.updateOutletInfomation()
            doWhatOutletInfo?.let {
                // 휴무일인 경우 close를 리턴
                if(it.isClosedDate || it.isClosedDay) return OrderState.OrderClose
            }
        }

        var calStart = Calendar.getInstance()
        // An unparsable start or end falls back to the current moment, not to TIME00 or TIME24.
        val orderStart = try {
            DateUtils.dateFormatY.parse(orderStartTime())
        } catch (e: Exception) {
            java.util.Date()
        }
        val orderEnd = try {
            DateUtils.dateFormatY.parse(orderEndTime())
        } catch (e: Exception) {
            java.util.Date()
        }
        calStart.time = orderStart
        var calEnd = Calendar.getInstance()
        calEnd.time = orderEnd
        // An end earlier than the start means the window crosses midnight; for 22:00 to 02:00 the
        // end moves to 02:00 on the next day.
        if (orderEnd < orderStart) {
            calEnd.add(Calendar.DATE, 1)
        }

        // 휴식시간
        val tempBreakStart = if(this.checkConnectOutlet()) {
            val doWhatOutletInfo = RoomServiceCategory.getRoomServiceCategoryInfo(this.roomservice_category_seq)
            doWhatOutletInfo?.updateOutletInfomation()
            val breakTime = doWhatOutletInfo?.breakTime
            try {
                // Outlet break times are parsed with dateFormatZ, while the item's own break_start
                // and break_end use dateFormatY.
                DateUtils.dateFormatZ.parse(breakTime?.first ?: "")
            } catch (e: Exception) {
                Date()
            }
        } else {
            try {
                DateUtils.dateFormatY.parse(break_start ?: "")
            } catch (e: Exception) {
                Date()
            }
        }

        val tempBreakEnd = if(this.checkConnectOutlet()) {
            val doWhatOutletInfo = RoomServiceCategory.getRoomServiceCategoryInfo(this.roomservice_category_seq)
            doWhatOutletInfo?.updateOutletInfomation()
            val breakTime = doWhatOutletInfo?.breakTime
            try {
                DateUtils.dateFormatZ.parse(breakTime?.second ?: "")
            } catch (e: Exception) {
                Date()
            }
        } else {
            try {
                DateUtils.dateFormatY.parse(break_end ?: "")
            } catch (e: Exception) {
                Date()
            }
        }

        val calBreakStart = Calendar.getInstance()
        calBreakStart.time = tempBreakStart
        val calBreakEnd = Calendar.getInstance()
        calBreakEnd.time = tempBreakEnd
        // A break that crosses midnight is extended to the next day in the same way as the order
        // window.
        if(tempBreakEnd < tempBreakStart) {
            calBreakEnd.add(Calendar.DATE,1)
        }

        // The current time goes through the same dateFormatY format and parse as orderStart and
        // orderEnd, so it is compared with them on the same basis.
        val today = DateUtils.dateFormatY.format(Calendar.getInstance().time)
        val calendarToday = Calendar.getInstance().let { tempCalender ->
            tempCalender.time = DateUtils.dateFormatY.parse(today ?: "")!!
            tempCalender
        }

        // For a 22:00 to 02:00 window at 01:00, the current time is before 22:00, so it is moved
        // to 01:00 on the next day, which falls between 22:00 and the shifted 02:00 end, giving
        // OrderOpen.
        val calendarOrderNow = (calendarToday.clone() as Calendar).apply {
            if (orderEnd < orderStart && before(calStart)) add(Calendar.DATE, 1)
        }
        val calendarBreakNow = (calendarToday.clone() as Calendar).apply {
            if (tempBreakEnd < tempBreakStart && before(calBreakStart)) add(Calendar.DATE, 1)
        }
        // The break is checked first, so a break inside the order window returns OrderBreak;
        // before and after are strict, so the exact start or end minute counts as outside the
        // window.
        orderState = if (calBreakStart.before(calendarBreakNow) && calBreakEnd.after(calendarBreakNow)) {
            OrderState.OrderBreak
        } else if (calStart.before(calendarOrderNow) && (calEnd.after(calendarOrderNow))) {
            OrderState.OrderOpen
        } else {
            OrderState.OrderClose
        }

        // Logging only; it does not change the returned state.
        if(this.roomservice_seq == 196) {
            ErrorLogger.logSink.log("[220502] isValidOrder:${orderState}")
            val dateFormat = DateUtils.parseFormat
            ErrorLogger.logSink.log("[220502] calStart:${dateFormat.format(calStart.time)}")
            ErrorLogger.logSink.log("[220502] orderStart:${dateFormat.format(orderStart)}")
            ErrorLogger.logSink.log("[220502] orderEnd:${dateFormat.format(orderEnd)}")
            ErrorLogger.logSink.log("[220502] calEnd:${dateFormat.format(calEnd.time)}")
            ErrorLogger.logSink.log("[220502] calBreakStart:${dateFormat.format(calBreakStart.time)}")
            ErrorLogger.logSink.log("[220502] calBreakEnd:${dateFormat.format(calBreakEnd.time)}")
            ErrorLogger.logSink.log("[220502] calValue:${dateFormat.format(calendarToday.time)}")


            ErrorLogger.logSink.log("[220502] order_continue_start : $order_continue_start")
            ErrorLogger.logSink.log("[220502] order_continue_end : $order_continue_end")
            ErrorLogger.logSink.log("[220502] order_start : $order_start")
            ErrorLogger.logSink.log("[220502] order_end : $order_end")

            ErrorLogger.logSink.log("[220502] is_consecutive : ${myUserInfo.isLongStay}")
        }

        orderState
         } catch (e : Exception){
             // Returns whatever state was assigned before the exception, which is OrderClose
             // unless the final assignment had already happened.
             orderState
         }
    }


    // The receiver is unchanged; like any copy(), the result starts with an empty optionWrapList.
    fun addedCount() : RoomService{
        return copy().apply {
            count += 1
        }
    }

    /**
     * rs + outlet 연결 idx 존재 시, true
     **/
    fun checkConnectOutlet(): Boolean {
        // True only when the category reports a non-null, nonzero outlet seq; this switches the
        // closed-day check, the break times and both order bounds to the outlet's data.
        val tempSeq = RoomServiceCategory.getRoomSerivceOutletSeq(this.roomservice_category_seq)
        return tempSeq != null && tempSeq != 0
    }

    // Returns "" when the category is not found or gives no text.
    fun getCategoryOutletClosedText(isItem: Boolean): String {
        return RoomServiceCategory
            .getRoomServiceCategoryInfo(roomservice_category_seq)
            ?.getOutletClosedTime(isItem) ?: ""
    }

    // Recomputed on each read: (price + each selected option price) times count, with a count of 0
    // treated as 1, so price 5000 with one 1000 option and count 2 gives 12000.
    val orderPrice: Int get() {

        return try {
            var preTotal = price
            val optionList = getSelectedOptionList()
            optionList.forEach {
                preTotal += it.option_item_price
            }
            val countString = if (count == 0) 1 else count
            preTotal * countString
        } catch (e: Exception) {
            0
        }

    }

    // Returns a new list that is empty unless has_option is 1, so selections on an item without
    // options never affect orderPrice.
    fun getSelectedOptionList(): MutableList<OptionWrapper> {

        return kotlin.run {
            val mu = mutableListOf<OptionWrapper>()
            try {
                ErrorLogger.logSink.log("[20230727] cart option : $optionWrapList")
                if (hasOption()) {
                    optionWrapList
                        ?.filter { it.isSelect }
                        ?.let { optionList ->
                            mu.addAll(
                                optionList.toMutableList()
                            )
                        }
                }
                mu
            } catch (e: Exception) {
                mu
            }
        }
    }

    // Returns "" when origin_price is null or not positive; whether the amount is followed by the
    // localized won word or preceded by ￦ is set by useWonText.
    val uiOriginalPrice: String get() {
        try {
            var uiPrice = ""
            if ((origin_price ?: 0) > 0) {
                uiPrice = if (DoWhatUserConstants.useWonText()) {
                    "${CouponFormatter.priceFormatter.format(origin_price)} ${
                        LanguageUtils.getLocalizedText("text_won","원")}"
                } else {
                    "￦ ${CouponFormatter.priceFormatter.format(origin_price)}"
                }
            }
            return uiPrice
        } catch (e: Exception){
            return ""
        }
    }

    // Any price of 0 or less shows "SERVICE"; isEach adds "(each)" directly after the amount,
    // before the won word when one is used.
    fun getUiPrice(isEach : Boolean = false): String {
        try{
            var uiPrice = "SERVICE"
            if (price > 0) {
                val tempText = "(each)"
                uiPrice = if (DoWhatUserConstants.useWonText()) {
                    "${CouponFormatter.priceFormatter.format(price)}${
                        if (isEach) tempText else ""
                    } ${LanguageUtils.getLocalizedText("text_won","원")}"
                } else {
                    "￦ ${CouponFormatter.priceFormatter.format(price)}" + if (isEach) tempText else ""
                }
            }
            return uiPrice
        } catch (e : Exception){
            return "SERVICE"
        }
    }

    // Only the value 1 counts as having options.
    fun hasOption(): Boolean {
        return has_option == 1
    }

    // The required amount is decrease_count times (count + 1) by default, or times tempCount when
    // it is given; with decrease_count 2 and count 3 that is 8, so a storage_count of 7 fails. An
    // empty inventory or an exception gives true.
    fun hasValidInventory(tempCount: Int = -1): Boolean {
        try {
            if (!inventoryList.isNullOrEmpty()) {
                val storageCounts = inventoryList?.map {
                    it.storage_count ?: 0
                }
                val requiredCount = (this.decrease_count ?: 0) * if (tempCount == -1) this.count + 1 else tempCount
                return storageCounts?.firstOrNull { storageCount ->
                    (storageCount - requiredCount) < 0
                } == null
            }
        } catch (e: Exception) {

        }
        return true
    }

    // Order of sources: the outlet closeTime, then order_continue_end for long stays unless it is
    // empty or the text "null", then order_end when isNotBlankText accepts it, then TIME24. A
    // missing outlet or closeTime throws into the catch, which skips the long-stay source.
    fun orderEndTime(): String {
        try {
            return if(this.checkConnectOutlet()) {
                val doWhatOutletInfo = RoomServiceCategory.getRoomServiceCategoryInfo(this.roomservice_category_seq)
                doWhatOutletInfo?.updateOutletInfomation()
                doWhatOutletInfo?.closeTime ?: throw Exception()
            } else if (myUserInfo.isLongStay) {
                val tempEndDate = order_continue_end
                if (tempEndDate.isNullOrEmpty() || tempEndDate == "null") {
                    return if (isNotBlankText(order_end)) order_end ?: TIME24 else TIME24
                }
                tempEndDate
            } else {
                if (isNotBlankText(order_end)) order_end ?: TIME24 else TIME24
            }
        } catch (e: Exception) {
            return if (
                isNotBlankText(order_end)
            ) {
                order_end ?: TIME24
            } else {
                TIME24
            }
        }
    }


    // Mirrors orderEndTime using the outlet openTime, order_continue_start and order_start, with
    // TIME00 as the last fallback.
    fun orderStartTime(): String {
        try {
            return if(this.checkConnectOutlet()) {
                val doWhatOutletInfo = RoomServiceCategory.getRoomServiceCategoryInfo(this.roomservice_category_seq)
                doWhatOutletInfo?.updateOutletInfomation()
                doWhatOutletInfo?.openTime ?: throw Exception()
            } else if (myUserInfo.isLongStay) {
                val tempStartDate = order_continue_start
                if (tempStartDate.isNullOrEmpty() || tempStartDate == "null") {
                    return if (isNotBlankText(order_start)) order_start ?: TIME00 else TIME00
                }
                tempStartDate
            } else {
                if (isNotBlankText(order_start)) order_start ?: TIME00 else TIME00
            }
        } catch (e: Exception) {
            return if (
                isNotBlankText(order_start)
            ) {
                order_start ?: TIME00
            } else {
                TIME00
            }
        }
    }

    // Returns a copy with count lowered by one and held at 0 as the minimum, so removing from 0
    // gives 0; the receiver is unchanged.
    fun removedCount(): RoomService {
        return copy().apply {
            this@apply.count = this@apply.count.minus(1).let {
                if(it < 0) 0 else it
            }
        }
    }

}
