/*
 * Keeps a room service cart as a list in a state flow, plus a minimum order price, and turns that
 * cart into an order. Every change copies the current list, edits the copy and assigns the whole
 * list back to `cartItemsFlow`. Adding or updating goes through `checkCartItem` first, so items
 * from different categories never end up in one cart without the user agreeing to clear it.
 * `tryOrder` reads the cart at collection time, sends it through the order use case and emits a
 * wait time with a message for each server result. Coupon state such as `selectedCoupon` and
 * `myInfo` comes from `CouponViewModel`.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart.presentation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import coupon.usecase.CouponFourStringUseCase
import coupon.usecase.CouponListFlowUseCase
import coupon.usecase.CouponStringUpdateUseCase
import roomservice.usecase.OrderRoomService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import mars.nomad.com.a12_order_core.datamodel.OrderCoupon
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.dowhatuser_common.dialog.DialogAlertChoice
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.global.PushNotifier
import logging.ErrorLogger
import navigation.INavigationLogin
import app.fragment.NavigationRoomService

/**
 * `myInfo` is not a property here, so the methods below read it through `CouponViewModel`.
 */
class RoomServiceCartViewModel(
    myInfo: UserSession,
    private val navigatorRoomService: NavigationRoomService,
    private val useCaseRoomServiceOrder: OrderRoomService,
    useCaseGetCouponListFromServer: CouponListFlowUseCase,
    useCaseUseCoupon: CouponFourStringUseCase,
    val pushUtil: PushNotifier<Any?>,
    iNavigationLogin: INavigationLogin,
    useCaseCheckCouponPassword: CouponStringUpdateUseCase
) : CouponViewModel(
    useCaseGetCouponListFromServer,
    useCaseUseCoupon = useCaseUseCoupon,
    useCaseCheckCouponPassword = useCaseCheckCouponPassword,
    myInfo,
    iNavigationLogin
){

    /**
     * Mutators never edit the current value in place; they build a copied list and assign it here
     * in one step.
     */
    val cartItemsFlow: MutableStateFlow<MutableList<RoomService>> = MutableStateFlow(arrayListOf())
    val cartItems: StateFlow<MutableList<RoomService>> = cartItemsFlow
    /**
     * Set by the caller's value on add and update; reset to 0 when the cart is cleared or a
     * removal empties it.
     */
    val minOrderPriceFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    val minOrderPriceState: StateFlow<Int> = minOrderPriceFlow

    /**
     * Checks the price the item would have with one more unit, on a copy so the caller's count is
     * untouched. When there is no room, both permissions default to true, so nothing is blocked. A
     * positive price needs `getPermRs` and a zero price needs `getPermRsFree`; for example, price
     * 5000 with `getPermRs` false shows the dialog and `next` is not called. A negative price
     * falls to the last branch and proceeds.
     */
    fun checkRoomServicePermission(context: Context, item: RoomService, next: (Unit) -> Unit) {
        try {
            val orgItem = item.copy()
            orgItem.count = orgItem.count + 1
            val itemPrice = orgItem.orderPrice
            var isFree = myInfo.getRoom()?.getPermRsFree() ?: true
            var isPaid = myInfo.getRoom()?.getPermRs() ?: true
            val dlg = DialogAlert(
                context,
                LanguageUtils.getLocalizedText("botlang_1672889486991", null)
            )
            if (itemPrice > 0 && !isPaid) {
                dlg.show()
            } else if (itemPrice == 0 && !isFree) {
                dlg.show()
            } else {
                next(Unit)
            }
        }catch (e:Exception){
            // On any exception, `next` is never called; the failure is only logged.
            ErrorLogger.appendEvIfDebug(e)
        }
    }
    /**
     * Returns a cold flow that does nothing until collected and then runs on the IO dispatcher.
     * The order body uses the cart as it is when collection starts.
     */
    fun tryOrder(
        orderMemo: String,
        useRobotDelivery: Int,
        coupon : List<OrderCoupon>
    ) : Flow<Pair<String,String>> {
        return flow{
            try {
                val body = OrderRoomServiceBody(
                    cartItems.value,
                    coupon,
                    orderMemo,
                    useRobotDelivery
                )
                // Rethrowing sends server errors to the outer catch. There they are logged and
                // rethrown to the collector.
                useCaseRoomServiceOrder.repository.orderRoomService(body).catch {
                    throw it
                }.collect {
                    // The flag picks the wait-time source: the longest preparation period in the
                    // cart, or a count summed from the server reply.
                    val waitFlag = DoWhatAccessUtil.checkUseOrderWaitingTime()
                    val waitTime : String = if(waitFlag) {
                        try {
                            // The largest `complete_period` is taken in whole minutes of 60. For
                            // example, periods "30" and "90" give 90, so the result is "1".
                            // All-zero periods give "". A non-numeric period throws, and the catch
                            // returns "".
                            var maxTime = 0
                            for( item in cartItems.value ) {
                                val completePeriod = item.complete_period ?: "0"
                                val period = completePeriod.toInt()
                                if( period > maxTime ) {
                                    maxTime = period
                                }
                            }
                            if( maxTime > 0 ) ( maxTime / 60 ).toString() else ""
                        }catch(e : Exception){
                            ""
                        }

                    }else {


                        // Sums `order_count` over the items the server returned; for example, 2
                        // and 3 give "5".
                        try {
                            var waitTime = 0
                            for( item in it ) {
                                waitTime += item.order_count
                            }
                            waitTime.toString()
                        }catch(e : Exception){
                            ""
                        }
                    }

                    // Default localization key and fallback text; `companySeq` "100" or "2"
                    // switches both to another pair.
                    var keypath = "myhotel_03_smart_order_01_cart_14"
                    var keypath2 = "주문하신 상품이 곧 전달될 예정입니다.\n잠시만 기다려 주세요!"
                    if( myInfo.companySeq == "100" || myInfo.companySeq == "2" ){
                        keypath = "botlang_1677487710765"
                        keypath2 = "픽업 장소에서 픽업을\n부탁 드립니다"
                    }
                    var additional = LanguageUtils.getLocalizedText(keypath, keypath2)
                    // The last item with its own response text overrides the default message.
                    for( item in cartItems.value ) {
                        val automatic = item.automatic_response
                        if( !automatic.isNullOrEmpty() ){
                            additional = automatic
                        }
                    }
                    // One pair is emitted for each value the server flow produces.
                    emit(Pair(waitTime,additional))
                }
            }catch(e: Exception){
                // The failure is logged, then rethrown so the collector still sees it.
                ErrorLogger.appendEvIfDebug(e)
                throw e
            }
        }.flowOn(Dispatchers.IO)
    }

    // Applies the coupon to the cart item that yields the biggest discount and returns that discount.
    fun useOrderCoupon( coupon : Coupon ) : Int {
        var appliedPrice = 0
        try {
            // If the coupon already targets an item that is no longer in the cart, the coupon is
            // deselected and its target reset before a new target is searched.
            if(coupon.targetItem > 0 ) {
                val sel = cartItems.value.firstOrNull {
                    it.roomservice_seq == coupon.targetItem
                }
                if(sel == null ) {
                    coupon.isSelected = false
                    coupon.targetItem = 0
                    selectedCoupon.value = null
                }
            }
        }catch (e:Exception) {
            ErrorLogger.appendEvIfDebug(e)
            return appliedPrice
        }

        try {

            // A percentage coupon is applied to each item's `orderPrice`: 10 percent on items of
            // 12000 and 8000 gives 1200 and 800, so the first item becomes the target. A fixed
            // coupon gives the same amount for every item, and the strict comparison keeps the
            // first. An empty cart returns 0 and leaves `targetItem` as it was.
            for (item in cartItems.value) {
                var price = 0
                if (coupon.discount_type == "PERCENT") {
                    price = ((item.orderPrice) * coupon.discount * 0.01).toInt()
                } else {
                    price = coupon.discount
                }
                if (price > appliedPrice) {
                    appliedPrice = price
                    coupon.targetItem = item.roomservice_seq
                }
            }
            ErrorLogger.appendEvIfDebug("[220502] useOrderCoupon:" + coupon)
        }catch (e:Exception) {
            ErrorLogger.appendEvIfDebug(e)
        }
        return appliedPrice
    }

    /**
     * Works on copies, so the count change is not made on the list held in the flow. The merge
     * runs only when `checkCartItem` lets it continue, which may be after the user confirms
     * clearing the cart. An existing entry gets one more unit and takes the options from
     * `oldItem`; a new entry is a copy with count 1.
     */
    fun addCartItem(context: Context, oldItem: RoomService, minPrice: Int) {
        val copied = cartItems.copyFlowValues {
            it.copy()
        }.toMutableList()
        checkCartItem(context, copied, oldItem, onNextStep = {
            viewModelScope.launch {
                val exist = copied.firstOrNull {
                    it.roomservice_seq == oldItem.roomservice_seq
                }
                if (exist != null) {
                    exist.count += 1
                    exist.optionWrapList = oldItem.optionWrapList
                    exist.optionList = oldItem.optionList
                } else {
                    val newitem = oldItem.copy()
                    newitem.count = 1
                    copied.add(newitem)
                }
                // The minimum price and the new list are assigned together once the merge is done.
                minOrderPriceFlow.value = minPrice
                cartItemsFlow.value = copied
            }
        })
    }
    companion object {
        const val stateCode = 0
        // Items of another category can't be ordered together; the user may clear the cart to go on.
        fun checkCartItem(context: Context, copied: MutableList<RoomService>, newItem: RoomService, onNextStep: (List<RoomService>) -> Unit) {
            // Finds any item whose category differs from the new item; an empty cart gives null
            // and proceeds at once.
            val exist = copied.lastOrNull {
                it.roomservice_category_seq != newItem.roomservice_category_seq
            }
            if( exist != null ){
                val dlg = DialogAlertChoice(
                    context,
                    LanguageUtils.getLocalizedText("hanwha_resort_alert_01", "확인해주세요!"),
                    onConfirm = {
                        copied.clear()
                        onNextStep( copied )
                    },
                    onCancel = {},
                    description = "선택하신 ${newItem.roomservice_name}는(은) 장바구니에 있는 상품과 같이 주문할 수 없습니다." +
                            "확인을 누르시면, 모든 장바구니에 있는 상품이 삭제되고, 해당 상품이 장바구니에 담깁니다.\n" +
                            "계속하시겠습니까?"
                )
                // Confirming clears the passed list before continuing; cancelling does nothing, so
                // the cart keeps its items.
                dlg.show()
            }else {
                onNextStep( copied )
            }

        }
    }

    /**
     * Returns "" when every item can be ordered. Otherwise it returns a message in which "!@" is
     * replaced by the names of closed, paused or out-of-stock items, for example "A,B". `ifEmpty`
     * turns an empty filter result into null, so no message is built.
     */
    fun checkOrder() : String {
        try {
            val catItem = cartItems.value.filter {
                it.isValidOrder() in listOf(
                    RoomService.OrderState.OrderClose,
                    RoomService.OrderState.OrderBreak,
                    RoomService.OrderState.OrderNoInventory
                )
            }.ifEmpty {
                null
            }
            if( catItem != null ) {
                val enableTime = catItem.joinToString(",") {
                    it.roomservice_name.toString()
                }
                return LanguageUtils.getLocalizedText(
                    "doWhat_room_service_time_error",
                    "주문 시간이 지난 상품 !@가(이) 있습니다. 해당 상품을 제외하고 진행해주세요."
                ).replace("!@",
                   enableTime
                )
            }
            return ""
        }catch (e:Exception) {
            ErrorLogger.appendEvIfDebug(e)
        }
        return ""
    }

    /**
     * Sets an absolute count instead of adding one: a count of 0 or less removes the entry. A
     * missing item is added as the caller's own instance with its given count.
     */
    fun updateCartItem(context: Context, newItem: RoomService, minOrderPrice: Int) {
        viewModelScope.launch {
           val copied = cartItems.copyFlowValues {
                it.copy()
            }

            checkCartItem( context, copied, newItem, onNextStep = {
                viewModelScope.launch {
                    val exist = copied.firstOrNull {
                        it.roomservice_seq == newItem.roomservice_seq
                    }

                    if (exist != null) {
                        exist.count = newItem.count
                        if (exist.count <= 0) {
                            copied.remove(exist)
                        }
                    } else {
                        copied.add(newItem)
                    }
                    minOrderPriceFlow.value = minOrderPrice
                    cartItemsFlow.value= copied
                }
            } )

        }
    }

    /**
     * Unlike `clearData`, this also resets the minimum price and the selected coupon.
     */
    fun clearCartItem() {
        viewModelScope.launch {
            val cart = cartItems.copyFlowValues{ it.copy() }.toMutableList()
            for( item in cart ) {
                item.count = 0
                item.optionWrapList = arrayListOf()
            }
            cart.clear()
            minOrderPriceFlow.value = 0
            cartItemsFlow.value = cart
            selectedCoupon.value = null
        }
    }

    /**
     * Empties only the list; the minimum price and the coupon stay as they were.
     */
    fun clearData() {
        viewModelScope.launch {
            val cart = arrayListOf<RoomService>()
            cartItemsFlow.value = cart
        }
    }


    /**
     * Matches on both category and item seq and returns the last match, or null when none matches
     * or the lookup throws.
     */
    fun findCartItem(roomService: RoomService): RoomService? {
        return try {
            val exist = cartItems.value.lastOrNull {
                (it.roomservice_category_seq == roomService.roomservice_category_seq &&
                        it.roomservice_seq == roomService.roomservice_seq)
            }
            exist
        }catch (e: Exception){
            null
        }
    }

    /**
     * Sum of `orderPrice` over the cart; an empty cart gives 0, and on an exception the partial
     * sum so far is returned.
     */
    fun totalOrderPrice(): Int {
        var price = 0
        try {
            for( soleItem in cartItems.value ){
                price += soleItem.orderPrice
            }
            return price
        }catch(e:Exception){
            ErrorLogger.appendEvIfDebug( e )
        }
        return price
    }

    /**
     * Returns the `Job` so a caller can wait for the update. The count drops by one and is clamped
     * at 0. `isClear` removes the entry whatever its count. Emptying the cart resets the minimum
     * price. An item that is not in the cart leaves the list unchanged, but it is still
     * reassigned.
     */
    fun removeCartItem(oldItem: RoomService, isClear: Boolean): Job {
        return viewModelScope.launch {
            val ret = cartItems.copyFlowValues {
                it.copy()
            }.toMutableList()
            val exist = ret.firstOrNull {
                (it.roomservice_seq == oldItem.roomservice_seq)
            }
            if (exist != null) {
                exist.count -= 1
                exist.optionWrapList = oldItem.optionWrapList
                exist.optionList = oldItem.optionList
                if( exist.count < 0 ) {
                    exist.count = 0
                }
                if( isClear ) {
                    exist.count = 0
                    exist.optionWrapList = arrayListOf()
                    ret.remove(exist)

                }else if( exist.count == 0 ) {
                    ret.remove(exist)
                }
            }
            if( ret.size == 0 ){
                minOrderPriceFlow.value = 0
            }
            cartItemsFlow.value = ret
        }
    }

}
