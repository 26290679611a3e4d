/*
 * A smart-order item stored with LitePal and serialized into order payloads with Gson. Name,
 * contents and automatic response come from the langList entry that findCurrentTabletLanguage
 * picks, else from the item's own fields. The price combines the base price, the selected options,
 * the free units and the nights to check-out. isValidOrderTime and hasValidInventory decide
 * whether the item can be ordered now and whether stock covers it. The companion reads cached rows
 * per category with the same language key that saveData writes, and holds the session and copy
 * helpers.
 */
package mars.nomad.com.a4_concierge_core.entity

import com.google.gson.Gson
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.a12_order_core.datamodel.OrderCoupon
import mars.nomad.com.a12_order_core.datamodel.OrderPayload
import mars.nomad.com.a12_order_core.entity.OrderOption
import mars.nomad.com.dowhatuser_common.datamodel.DoWhatInventory
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.litepal.annotation.Column
import org.litepal.crud.DataSupport
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A smart-order (concierge) item of a category, cached per language like the categories. The
 * fields after `count` are what the guest picks on the screen; the lists travel with copies.
 */
data class Concierge2020(
    var concierge_seq: Int = 0,
    var company_seq: Int = 0,
    var hotel_seq: Int = 0,
    var concierge_category_seq: Int = 0,
    var concierge_type: String? = "",
    var concierge_name: String = "",
    var concierge_contents: String? = "",
    var automatic_response: String = "",
    var order_hint: String? = "",
    var in_charge_department: Int = 0,
    var price: Int = 0,
    var free_cnt: Int = 0,
    var one_time_limit_cnt: Int? = 0,
    var day_total_limit_cnt: Int = 0,
    var day_order_cnt: Int = 0,
    var waiting_period: Int = 0,
    var complete_period: Int = 0,
    var delay_period: Int = 0,
    var order_start: String? = "",
    var order_end: String? = "",
    var exceed_one_day: Int = 0,
    var auto_order: Int = 0,
    var has_option: Int = 0,
    var order_num: Int = 0,
    var si_seq_exclude: Int = 0,
    var is_end_sales: Int = 0,
    var decrease_count: Int? = 0,
    var file_path_list: String? = "",
    var langCode: String? = "",
    var count: Int = 0,
    var tempEndSales: Int = 0,
    var chainItem: String? = null,
    var want_start: String? = null,
    var want_end: String? = null,
    var isDND: Boolean = false,
    @Column(ignore = true)
    var optionWrapList: List<OptionWrapper> = arrayListOf(),
    @Column(ignore = true)
    var inventoryList: List<DoWhatInventory>? = emptyList(),
    @Column(ignore = true)
    var langList: List<ConciergeLang2020> = arrayListOf(),
) : DataSupport(), Serializable {

    /** The options the server sends with the item's detail. */
    @Column(ignore = true)
    var optionList: List<OrderOption>? = null

    /**
     * When no langList entry is picked, the getters below fall back to the item's own fields.
     */
    private val lang get() = LanguageUtils.findCurrentTabletLanguage(langList)

    val smartOrderName: String get() = lang?.concierge_name ?: concierge_name
    val smartOrderContents: String? get() = lang?.concierge_contents ?: concierge_contents
    fun getAutomaticResponse(): String = lang?.automatic_response ?: automatic_response

    fun hasOption() = has_option == 1

    /** The chosen option items (no group headers). */
    val selectedOptionList: List<OptionWrapper> get() = optionWrapList.filter { !it.isHeader && it.isSelect }

    /**
     * Joins the chosen option names with ", ". An option without a name adds an empty entry, e.g.
     * "Large, , Ice".
     */
    fun getUiOption(): String = selectedOptionList.joinToString(", ") { it.option_item_name.orEmpty() }

    /** The price of one unit with its chosen options. */
    val conciergePrice: Int get() = price + selectedOptionList.sumOf { it.option_item_price }

    val orderCount: Int get() = count

    /** Units of this order that are free: up to free_cnt, which the usage check caps to what is left. */
    val orderFreeCount: Int get() = if (free_cnt > 0) minOf(count, free_cnt) else 0

    /**
     * Returns free_cnt as stored, not reduced by this order's count.
     */
    val remainFreeOrderCount: Int get() = free_cnt

    val remainDayOrderCount: Int get() = day_total_limit_cnt

    /**
     * Paid units times unit price times nights. For example, count 3, free_cnt 1, price 5000 plus
     * one 1000 option, and 2 nights gives (3 - 1) * 6000 * 2 = 24000.
     */
    val orderPrice: Int get() = (orderCount - orderFreeCount) * conciergePrice * perNightCountForOrder

    /** Minutes until the order is done (complete_period is in seconds). */
    val orderWaitingTime: Int get() = complete_period / 60

    /**
     * Needs both the flag and a positive price, so a flagged item with price 0 never auto-orders.
     */
    fun canAutoOrder() = auto_order == 1 && price > 0

    /** An item paid per night for the rest of the stay. */
    fun isConsecutiveStayConcierge() = auto_order == 1

    /** Nights charged: to check-out for an item paid per night, else one. */
    val perNightCountForOrder: Int
        get() = if (!isConsecutiveStayConcierge()) 1 else try {
            // The check-out date comes from the session's customer. A missing customer or date
            // makes parsing fail or yield null, which the !! turns into an exception; either way
            // the catch returns 1.
            val out = DateUtils.todayFormat.parse(session.getCustomer()?.check_out ?: "")!!
            // Round-tripping now through todayFormat keeps only what that format holds, so both
            // dates compare at the same precision.
            val today = DateUtils.todayFormat.parse(DateUtils.todayFormat.format(Date()))!!
            // toDays truncates and maxOf keeps at least one night. Check-out two days ahead gives
            // 2; the same day or a past date gives 1.
            maxOf(1, TimeUnit.MILLISECONDS.toDays(out.time - today.time).toInt())
        } catch (e: Exception) {
            1
        }

    /** Now lies in order_start~order_end ("HH:mm"; a window past midnight wraps); no window or equal ends: always. */
    fun isValidOrderTime(): Boolean = try {
        // minutes turns "HH:mm" into minutes since midnight. Text without a colon yields null, and
        // non-numeric parts throw, which the catch turns into true.
        val start = minutes(order_start)
        val end = minutes(order_end)
        // Minutes since midnight by the device clock. For example, 23:30 is 1410, and a
        // 22:00~02:00 window (1320 to 120) accepts it through the wrap branch since 1410 >= 1320.
        val now = Calendar.getInstance().let { it[Calendar.HOUR_OF_DAY] * 60 + it[Calendar.MINUTE] }
        when {
            start == null || end == null || start == end -> true
            // Inclusive at both ends: 09:00~18:00 is 540..1080, so 18:00 still counts.
            start < end -> now in start..end
            else -> now >= start || now <= end
        }
    } catch (e: Exception) {
        // Any parse failure lets the order through rather than blocking it.
        true
    }

    /** The stock holds the ordered units ([withCount]) or one unit more than the count. */
    fun hasValidInventory(withCount: Boolean = false): Boolean {
        // Without withCount the check looks one unit ahead, as adding to the cart would; count 2
        // tests 3 units.
        val units = if (withCount) count else count + 1
        // Every inventory entry must cover units times decrease_count. For example, storage 10,
        // decrease 4 and 3 units gives 10 - 12 < 0, so false. A null or empty list passes, and a
        // null decrease_count passes unless storage is negative.
        return inventoryList.orEmpty().all { (it.storage_count ?: 0) - units * (decrease_count ?: 0) >= 0 }
    }

    /** One more unit can go in the cart while the stock holds it; otherwise the guest is told the stock is short. */
    fun canConciergeAddToCart(context: android.content.Context): Boolean = hasValidInventory().also {
        // also hands back the check's result unchanged, so callers branch on it after the toast.
        if (!it) ErrorLogger.showToast(context, LanguageUtils.getLocalizedText("botlang_1683085885561", "재고수량이 부족합니다."))
    }

    /**
     * Splits on commas and drops blank parts: "a.jpg,,b.jpg" gives two paths, and a null
     * file_path_list gives an empty list.
     */
    fun getValidImageList(): List<String> = file_path_list.orEmpty().split(",").filter { it.isNotBlank() }

    val singleFile: String? get() = getValidImageList().firstOrNull()

    /**
     * Uses the item's own concierge_name, not smartOrderName, and the base price without options.
     * The chosen options travel separately as the option list built from optionWrapList.
     */
    fun toOrderItem() = OrderItemConcierge(
        concierge_type ?: "", concierge_seq, orderCount, in_charge_department, concierge_name, price,
        waiting_period, complete_period, delay_period, file_path_list, orderFreeCount,
        OrderOption.getOrderOptionList(optionWrapList), perNightCountForOrder, want_start, want_end
    )

    /** A request or a reservation is of one unit. */
    fun getOrderPayloadImmediate(): String = Gson().toJson(OrderPayloadConcierge("IMMEDIATE", listOf(copy(count = 1).toOrderItem())))

    /**
     * Both payloads are built from a one-unit copy, leaving this item's count as is. On that copy
     * orderFreeCount is 1 when free_cnt > 0, else 0.
     */
    fun getOrderPayloadReservation(): String = Gson().toJson(OrderPayloadConcierge("RESERVE", listOf(copy(count = 1).toOrderItem())))

    /** Turns do-not-disturb off when it is on, else on. */
    fun getOrderPayloadDND(): String = Gson().toJson(OrderPayload("DND", if (isDND) "OFF" else "ON"))

    /**
     * Upserts the row matching this concierge_seq and the current language display name, the same
     * key getCachedData reads with.
     */
    fun saveData() {
        saveOrUpdate("concierge_seq = ? and langCode = ?", concierge_seq.toString(), LanguageUtils.getLanguageDisplayName(null))
    }

    /** One item of an order's payload. */
    data class OrderItemConcierge(
        val itemType: String,
        val itemSeq: Int,
        val count: Int,
        val departmentSeq: Int,
        val itemName: String,
        val price: Int,
        val waitingPeriod: Int,
        val completePeriod: Int,
        val delayPeriod: Int,
        val filePath: String?,
        val freeCount: Int,
        val optionList: List<OrderOption>,
        val perNightCount: Int,
        val wantStart: String? = null,
        val wantEnd: String? = null,
    ) : Serializable

    /**
     * targetType defaults to the concierge order target, and coupon stays empty unless the caller
     * passes one.
     */
    data class OrderPayloadConcierge(
        val targetType: String = OrderPayload.ORDER_TARGET_CONCIERGE,
        val items: List<OrderItemConcierge> = emptyList(),
        val coupon: List<OrderCoupon> = emptyList(),
    ) : Serializable

    companion object : KoinComponent {
        /**
         * Resolved from Koin on first use, which is when perNightCountForOrder reads the check-out
         * date.
         */
        private val session: UserSession by inject()

        /**
         * "09:30" gives 570. Fewer than two parts gives null, and parts after the second, such as
         * seconds, are ignored.
         */
        private fun minutes(time: String?): Int? =
            time?.split(":")?.takeIf { it.size >= 2 }?.let { it[0].trim().toInt() * 60 + it[1].trim().toInt() }

        /**
         * Filters by category and the current language display name; the Elvis fallback gives an
         * empty list if find returns null.
         */
        fun getCachedData(categorySeq: Int): List<Concierge2020> =
            DataSupport.where("concierge_category_seq = ? and langCode = ?", categorySeq.toString(), LanguageUtils.getLanguageDisplayName(null))
                .find(Concierge2020::class.java) ?: arrayListOf()

        /**
         * copy() copies only constructor properties, so optionList, declared in the body, is
         * carried over by hand. The lists themselves are shared with the original, not copied.
         */
        fun getCopyItem(item: Concierge2020): Concierge2020 = item.copy().also { it.optionList = item.optionList }

        /**
         * If any copy throws, the error is logged and a new list holding the original items is
         * returned, so callers then share instances with the original.
         */
        fun getCopiedList(original: List<Concierge2020>): List<Concierge2020> = try {
            original.map { getCopyItem(it) }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            original.toList()
        }
    }
}
