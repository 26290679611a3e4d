/*
 * Holds a concierge shopping cart as a state flow and checks, prices and orders it, on top of the
 * coupon handling inherited from CouponViewModel. bindBasket fills the cart from per-category item
 * lists and clearData empties it. checkLimitUsage asks the server for usage limits and may write
 * back a capped cart, after which getCartSummary, getTotalPrice and the coupon methods price what
 * is left. requestOrder sends the cart through tryOrder with the selected coupon and shows the
 * reply in a dialog. Errors are mostly logged and swallowed, so callers get empty strings, zeros
 * or empty lists instead of exceptions; tryOrder rethrows instead.
 */
package com.torbezo.mars.dowhatuser_concierge.presentation

import android.content.Context
import androidx.lifecycle.viewModelScope
import concierge2.GetConciergeUsageUseCase
import concierge2.OrderConciergeUseCase
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import coupon.usecase.CouponListFlowUseCase
import coupon.usecase.CouponFourStringUseCase
import coupon.usecase.CouponStringUpdateUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.a4_concierge_core.entity.ConciergeUsage
import mars.nomad.com.a12_order_core.datamodel.OrderCoupon
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.dowhatuser_common.dialog.DialogOrderComplete
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.global.PushNotifier
import navigation.INavigationLogin
import logging.ErrorLogger
import text.validation.CouponFormatter
import kotlinx.coroutines.Dispatchers

/**
 * The session, the coupon use cases and login navigation go to CouponViewModel; the usage and
 * order use cases are kept here for checkLimitUsage and tryOrder.
 */
class ConciergeCartViewModel(
    myInfo: UserSession,
    private val useCaseOrderConcierge: OrderConciergeUseCase,
    private val useCaseCheckConciergeUsage: GetConciergeUsageUseCase,
    useCaseGetCouponListFromServer: CouponListFlowUseCase,
    useCaseUseCoupon: CouponFourStringUseCase,
    val pushUtil : PushNotifier<Any>,
    iNavigationLogin: INavigationLogin,
    useCaseCheckCouponPassword: CouponStringUpdateUseCase,
) : CouponViewModel(useCaseGetCouponListFromServer, useCaseUseCoupon,
    useCaseCheckCouponPassword, myInfo, iNavigationLogin) {

    companion object{
        private const val initialCount = 0
    }
    /**
     * Writable cart kept private; cartItems exposes the same flow read-only. It is written by
     * bindBasket, clearData and checkLimitUsage.
     */
    private val mutableCartItems = MutableStateFlow<List<Concierge2020>>(arrayListOf())
    val cartItems : StateFlow<List<Concierge2020>> = mutableCartItems

    var itemCount = initialCount

    /**
     * Checks the cart against the free count limit and the daily order limit from the server,
     * emits the resulting message (empty if no limit is exceeded) and caps the cart items.
     */
    fun checkLimitUsage() : Flow<String> =
        flow {
            // Any failure, including one rethrown from the usage call, lands in the catch below
            // and is only logged, so the flow then completes without emitting anything.
            try {
                // Sequence numbers go to the server as one comma-separated string, e.g. items 12
                // and 15 become "12,15".
                val items = cartItems.value.joinToString(",") { it.concierge_seq.toString() }
                useCaseCheckConciergeUsage
                    .execute(items)
                    .catch { throw it }
                    .collect { serverItems ->
                        val discountCount = ArrayList<ConciergeUsage>()
                        val dayCount = ArrayList<ConciergeUsage>()
                        // The checks work on this list, built from copy() of each item, and it
                        // becomes the cart value only when some limit is exceeded.
                        val cartItems = cartItems.value.map { it.copy() }.toMutableList()
                        for(concierge in cartItems) {

                            // The last usage row with the same sequence number applies; cart items
                            // with no row are left unchecked.
                            serverItems.lastOrNull { it.concierge_seq == concierge.concierge_seq }
                                ?.let {
                                    ErrorLogger.log("[CONCIERGE] CHECK ITEM COUNT:${concierge.concierge_name}/$it")
                                    ErrorLogger.log("20220502 - target.free_cnt : ${it.free_cnt}, item.getorderFreeCount() : "
                                            + "${concierge.orderCount}, target.getValidRemainFree() : "
                                            + "${it.getValidRemainFree()} ")

                                    // 무료개수 제한 체크
                                    if (it.free_cnt > 0 && concierge.orderFreeCount > it.getValidRemainFree()) {
                                        // The usage row itself carries the name, price and excess
                                        // into the message. over_free_cnt is count minus remaining
                                        // free uses, e.g. 5 ordered with 2 free left gives 3.
                                        it.concierge_name = concierge.concierge_name
                                        it.over_free_cnt =
                                            concierge.count - it.getValidRemainFree()
                                        it.concierge_price = concierge.conciergePrice
                                        discountCount.add(it)
                                        ErrorLogger.log("[220404] FREE_LIMIT order:${concierge.orderFreeCount} remain:"
                                                + "${it.getValidRemainFree()}  diff:${it.over_free_cnt}")
                                        // The cart entry's free count is lowered to the remaining
                                        // free uses.
                                        concierge.free_cnt = it.getValidRemainFree()
                                    }

                                    //일일한도개수 체크
                                    if (it.day_total_limit_cnt > 0 && concierge.orderCount > it.remain_day_order) {
                                        // An item over both limits is listed only under the free
                                        // limit, so the daily message does not name it, but its
                                        // count is still capped below.
                                        if (!discountCount.contains(it)) {
                                            it.concierge_name = concierge.concierge_name
                                            dayCount.add(it)
                                        }
                                        ErrorLogger.log("[220404] DAY_LIMIT order:${concierge.orderCount} remain:"
                                                + "${it.remain_day_order} diff:"
                                                + "${concierge.orderCount - it.remain_day_order}")
                                        // The count is capped to what may still be ordered today,
                                        // e.g. 4 in the cart with 1 remaining becomes 1.
                                        concierge.count = it.remain_day_order
                                    }
                                }
                        }
                        // An empty string tells the collector nothing was exceeded, and the cart
                        // is left as it was.
                        if (discountCount.isEmpty() && dayCount.isEmpty()) {
                            emit("")
                        } else {
                            val freeOverMsg = if (discountCount.isNotEmpty()) {
                                val freeOverAllName = discountCount.joinToString(",") { it.concierge_name }
                                var overPrice = 0
                                for (usage in discountCount) {
                                    ErrorLogger.log("[220422] over_free_cnt:${usage.over_free_cnt} concierge_price:"
                                            + "${usage.concierge_price}")
                                    // The extra charge is unit price times excess, summed over
                                    // items; e.g. 3000 times 3 plus 2000 times 1 gives 11000.
                                    overPrice += usage.concierge_price * usage.over_free_cnt
                                }
                                // !@! is replaced by the item names, !@@ by the extra charge
                                LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_19",
                                    "!@!의 무료 사용 개수가 초과되어 !@@이 발생합니다.")
                                    .replace("!@!", freeOverAllName)
                                    .replace("!@@", "￦ " + CouponFormatter.formatPrice(overPrice))
                            } else ""
                            val dayOverMsg = if (dayCount.isNotEmpty()) {
                                "${dayCount.joinToString(",") { it.concierge_name }} " +
                                        LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_22",
                                            "일일 주문 수량을 초과했습니다.")
                            } else ""
                            // The daily message goes on a new line after the free message, or
                            // stands alone if there is none; the closing request to check the cart
                            // is appended after both.
                            val limitMsg = freeOverMsg + if (dayOverMsg.isNotEmpty()) "\n" + dayOverMsg else ""
                            val reason = limitMsg + if (limitMsg.isNotEmpty())
                                LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_23",
                                    "고객님 장바구니 확인 후 재주문 부탁드립니다. 감사합니다.")
                            else ""
                            emit(reason)
                            // The capped entries replace the cart only after the message has been
                            // emitted.
                            mutableCartItems.value = cartItems
                        }
                    }
            }catch(e: Exception){ ErrorLogger.logError(e) }
    }.flowOn(Dispatchers.IO)

    /**
     * Checks a one-unit increase of the item against the room's order permissions; on pass it
     * calls l, otherwise it shows an alert. The cart itself is not changed here.
     */
    fun addConciergeItem(context: Context, item: Concierge2020, l: (Unit) -> Unit){
        try {
            // The check uses a copy with the count raised by one, so price and free counts reflect
            // the item after adding.
            val copied = item.copy().apply { count++ }
            val totalPrice = copied.orderPrice
            // With no room in the session, both permissions count as granted.
            val checkFree = (myInfo.getRoom()?.getPermSoFree() ?: true)
            val checkPay = (myInfo.getRoom()?.getPermSo() ?: true)
            val str = LanguageUtils.getLocalizedText("botlang_1672889486991", null)
            val alertDialog = DialogAlert(context, str)

            // Since && binds tighter than ||, the alert appears for a priced item without
            // paid-order permission, or for a free item whose remaining free uses fall below the
            // new count without free-order permission.
            if (totalPrice > 0 && !checkPay || totalPrice == 0 && copied.remainFreeOrderCount < copied.count && !checkFree) {
                alertDialog.show()
            } else l(Unit)
        } catch(e: Exception){ ErrorLogger.logError(e) }
    }
    /**
     * Asks calculateCouponDiscount for the selected coupon's amount, which may also retarget or
     * deselect that coupon; gives 0 with no coupon selected or on error.
     */
    fun getCouponDiscount(): Int {
        var couponDiscount = 0
        try {
            val coupon = selectedCoupon.value as Coupon?
            coupon?.run {
                couponDiscount += calculateCouponDiscount(this)
            }
        } catch(e: Exception){ ErrorLogger.logError(e) }
        return couponDiscount
    }

    /**
     * Builds the order name, the item count and the total price of the paid items in the cart.
     */
    fun getCartSummary() : ArrayList<String>{
        // The name is the hotel name, an underscore and the paid item names joined by commas, e.g.
        // "Hotel_Coffee,Towel"; all three values are returned as strings, and the list stays empty
        // if anything throws.
        var orderName = "${myInfo.getHotel()?.hotel_name}_"
        var count = 0
        var totalPrize = 0
        var summary = ArrayList<String>()
        try {
            val paidItems = cartItems.value.filter { it.orderPrice > 0 }
            paidItems.forEach { concierge ->
                orderName = orderName + concierge.concierge_name + ","
                count += concierge.orderCount
                totalPrize += concierge.orderPrice
                // drop the comma after the last item
                if (concierge == paidItems.last()) {
                    orderName = orderName.substring(0, orderName.length - 1)
                }
            }

            summary = arrayListOf(orderName, count.toString(), totalPrize.toString())
        }catch (e: Exception){
            ErrorLogger.logError(e)
        }
        return summary
    }

    /**
     * Sends the whole cart as one order and emits one pair per reply: the waiting value and the
     * message to show.
     */
    fun tryOrder(orderMemo: String,
                 useRobotDelivery: Int,
                 payType: String,
                 paySeq: Int,
                 coupon: ArrayList<OrderCoupon>?): Flow<Pair<String, String>> =
        flow{
        try {
            // The first body field is passed as an empty string; the cart goes in through items
            // after construction.
            val body = OrderConciergeBody(
                "",
                orderMemo,
                useRobotDelivery,
                payType,
                paySeq,
                coupon
            ).apply {
                items = cartItems.value
            }
            useCaseOrderConcierge.execute(body)
                .catch { throw it }
                .collect {
                    // With waiting time enabled, the value is the longest complete_period in the
                    // cart divided by 60 with integer division, e.g. 900 gives "15", or empty if
                    // none is positive; otherwise it is the sum of order_count over the reply's
                    // entries.
                    val waitingValue = if(DoWhatAccessUtil.checkUseOrderWaitingTime()){
                        try {
                            val maxValue = cartItems.value.maxOfOrNull { it.complete_period }?:0
                            if(maxValue > 0) (maxValue/60).toString() else ""
                        } catch (e: Exception) {
                            ""
                        }
                    }
                    else{
                        try {
                            it.sumOf { queue -> queue.order_count}.toString()
                        } catch (e: Exception) {
                            ""
                        }
                    }
                    // The default text is replaced by each non-empty automatic_response in cart
                    // order, so the last item that has one wins.
                    var automatic_response = LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_14",
                        "주문하신 상품이 곧 전달될 예정입니다.\n잠시만 기다려 주세요!")
                    cartItems.value
                        .map { it.automatic_response }
                        .forEach { if(!it.isNullOrEmpty()) automatic_response = it }
                    emit(Pair(waitingValue, automatic_response))
                }
        }catch(e: Exception){
            ErrorLogger.logError(e)
            // Rethrowing lets requestOrder turn the failure into a toast.
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Finds the cart item that gives this coupon its largest discount, stores its sequence number
     * in targetItem and returns that discount. If targetItem points at an item no longer in the
     * cart, the coupon is first deselected and the selected coupon state cleared.
     */
    fun calculateCouponDiscount(coupon : Coupon) : Int{
        var discounted = 0
        try {
            if(coupon.targetItem > 0) cartItems.value
                .lastOrNull { it.concierge_seq == coupon.targetItem }
                .run {
                    if(this == null){
                        coupon.isSelected = false
                        coupon.targetItem = 0
                        selectedCouponState.value = null
                    }
                }

            // PERCENT coupons take a truncated share of each price, e.g. 10 on 25000 gives 2500
            // and on 8000 gives 800, so the 25000 item is chosen; other coupons give the same
            // fixed amount for every item, so the first item wins. Strict comparison keeps the
            // first of equal discounts, and an empty cart or zero discount returns 0.
            cartItems.value.forEach { item ->
                val couponDiscount = if(coupon.discount_type == "PERCENT"){
                    (item.orderPrice * coupon.discount * 0.01).toInt()
                }
                else coupon.discount

                if(couponDiscount > discounted){
                    discounted = couponDiscount
                    coupon.targetItem = item.concierge_seq
                }
            }
        }catch (e: Exception){
            ErrorLogger.logError(e)
        }
        return discounted
    }

    fun clearData(){
        viewModelScope.launch{
            mutableCartItems.value = arrayListOf()
        }
    }
    /**
     * Matches on both category and concierge sequence number and returns the last match, or null
     * when there is none or the lookup throws.
     */
    fun findCartItem(con: Concierge2020): Concierge2020? =
        try{
            cartItems.value.lastOrNull {
                it.concierge_category_seq == con.concierge_category_seq && it.concierge_seq == con.concierge_seq
            }
        }catch(e:Exception){
            null
        }

    /** The cart holds the items of every category's list that have a count. */
    fun bindBasket(itemLists: Map<Int, StateFlow<List<Concierge2020>>>) {
        // Each list's current value is copied in once; later changes to those flows do not reach
        // the cart until bindBasket runs again. Items follow the map's iteration order.
        mutableCartItems.value = itemLists.values.flatMap { it.value }.filter { it.count > 0 }
    }

    /** The guest's concierge coupons; a failure leaves the list as it was. */
    suspend fun loadCoupon() = getCouponList("CONCIERGE").catch { ErrorLogger.logError(it) }.collect()

    /** Places the cart order with the selected coupon and shows its answer, then runs onOrdered. */
    fun requestOrder(context: Context, payType: String, paySeq: Int, memo: String, onOrdered: () -> Unit) {
        viewModelScope.launch {
            // Only the selected coupon is sent, paired with the item it targets; with nothing
            // selected the order carries null.
            val coupons = selectedCoupon.value?.let { arrayListOf(OrderCoupon(it.targetItem, it.coupon_seq)) }
            // Robot delivery is passed as 0; a failed order shows its message as a toast and no
            // dialog appears.
            tryOrder(memo, 0, payType, paySeq, coupons).catch { ErrorLogger.showToast(context, it.message) }.collect {
                // The dialog gets the message first and the waiting value second, the reverse of
                // the pair's order; onOrdered runs from the dialog's callback.
                DialogOrderComplete(context, it.second, it.first) { onOrdered() }.show()
            }
        }
    }

    /**
     * Sums orderPrice over every cart item, free ones included, without any coupon discount; an
     * error returns whatever was summed before it.
     */
    fun getTotalPrice(): Int{
        var totalPrice = 0
        try {
            for (i in cartItems.value) {
                totalPrice += i.orderPrice
            }
        }catch(e: Exception){ ErrorLogger.logError(e) }
        return totalPrice
    }
}
