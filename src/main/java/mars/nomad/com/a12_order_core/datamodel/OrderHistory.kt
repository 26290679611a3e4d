/*
 * Stores one order as a LitePal row, and the whole object can be serialized. Its JSON `contents`
 * are parsed with Gson into `itemListOrder` (a list, or a single immediate item) or into
 * `itemListBooking`. Before the rename methods run, one of the `get...List` parsers must be
 * called, because those methods only rewrite entries that already exist. Entries from `item_list`,
 * which is left out of the table, then replace names and prices by matching `item_seq`.
 */
package mars.nomad.com.a12_order_core.datamodel

import com.google.gson.Gson

import java.io.Serializable

import logging.ErrorLogger

import mars.nomad.com.dowhatuser_common.datamodel.BookingDetail
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants

import org.litepal.annotation.Column
import org.litepal.crud.DataSupport

data class OrderHistory(
    var order_seq: Int,
    var company_seq: Int,
    var hotel_seq: Int,
    var room_seq: Int,
    var customer_seq: Int,
    var department_seq: Int,
    var order_price: Int,
    var status: String? = null,
    var contents: String? = null,
    var order_type: String? = null,

    var option1: String? = null,
    var reg_date: String? = null,
    var mod_date: String? = null,
    var want_start: String? = null,
    var want_end: String? = null,

    var waiting_period: Int = 0,
    var delay_period: Int = 0,
    var completePeriod: Int = 0,

    var alert1_date: String? = null,
    var alert2_date: String? = null,
    var check_user_id: String? = null,
    var check_date: String? = null,
    var complete_date: String? = null,

    var conceirgeIcon: String? = "",
    var orderStart: String? = "",
    var orderEnd: String? = "",

    var coupon_price:Int?=0,
    var isFirstOfDate:Boolean = false,
    var is_canceled: Int? = 0,
    var waitCnt: Int?= 0,

    var customer_memo: String? = null,
    var refuse_reason: String? = null,
    var viewType: Int = 1,
    var icon: String? = "",

    var use_robot: Int = 0,
    var position_data: String? = null,
    var robot_delivery_timeout: Int = 0,
    var robot_tray_name: String? = null,
    var robot_pin_num: String? = null,
    @Column(ignore = true)
    var item_list: List<OrderSubDetail> = arrayListOf()
) : DataSupport(),Serializable{
    /**
     * Being declared in the body and not in the constructor, this field and the next are left out
     * of the data class `equals`, `hashCode` and `copy`.
     */
    var itemListOrder: List<OrderUserDetail> = arrayListOf()
    var itemListBooking: BookingDetail? = null



    // Takes name and prices from the matching entry of item_list, if there is one.
    fun changeNameByLang(){
        try{
            itemListOrder.forEach {
                // The first `item_list` entry with the same sequence wins; with no match, or a
                // null field on the match, the parsed value stays as it was.
                val s= item_list.find { iitem-> iitem.item_seq == it.itemSeq }
                val name= s?.item_name ?: it.itemName
                it.itemName =name
                it.price =s?.price ?: it.price
                it.resultPrice =s?.result_price ?: it.resultPrice
            }
        }catch (e:Exception){
            ErrorLogger.instance.printStackTrace(e)
        }

    }

    /**
     * Does the same for the booking: nothing happens while `itemListBooking` is null, and
     * `resultPrice` is not changed.
     */
    fun changeNameByLangBooking(){
        try{
            itemListBooking?.let {  itemListBooking  ->
                val s= item_list.find { iitem-> iitem.item_seq == itemListBooking.itemSeq }
                val name= s?.item_name ?: itemListBooking.itemName
                itemListBooking.itemName =name
                itemListBooking.price =s?.price ?: itemListBooking.price
            }
        }catch (e:Exception){
            ErrorLogger.instance.printStackTrace(e)
        }

    }

    /**
     * Replaces any earlier booking; null `contents` makes Gson return null here.
     */
    fun getBookingList() {
        itemListBooking =
            Gson().fromJson(contents, BookingDetail::class.java)

    }

    fun getOrderList() {
        // The `TypeToken` subclass keeps the element type, so Gson builds `OrderUserDetail`
        // objects.
        itemListOrder = Gson().fromJson(contents, OrderUserListType().type)
    }
    fun getOrderListIMMEDIATE() {
        // Here `contents` holds one object; it gets count 1 and is wrapped in a one-item list.
        itemListOrder = arrayListOf(Gson().fromJson(contents, OrderUserDetail::class.java).apply {count=1})
    }
    val uiCouponPrice: Int
        get(){
            // With `order_price` 10000 and `coupon_price` 2000 this gives 8000; a null coupon
            // counts as 0.
            return order_price - (coupon_price?:0)
        }



    val uiOrderTotalPrice: Int
        get(){
            try{
                // Parses `contents` lazily, only when no items are loaded yet, so this getter can
                // change state.
                if(itemListOrder.isEmpty()){
                    getOrderList()
                }
                var out=0
                itemListOrder.forEach {
                    // The constant flag picks which per-item price method is added up.
                    out+=if (DoWhatUserConstants.usesAlternateOrderPrice()){
                        it.getChestertonsUiOrderPrice(true)
                    }
                    else{
                        it.getUiOrderPrice(true)
                    }
                }
                return out
            }catch (e:Exception){
                // Parse or price errors are logged and the fallback value is returned.
                ErrorLogger.instance.printStackTrace(e)
                return coupon_price?:0
            }

        }


    fun getOptionText(): String{
        var out=""
        try {
            // `last()` throws on an empty list; the catch then leaves the text empty.
            val lastItemList=itemListOrder.last()
            lastItemList.optionList.forEach {  option ->
                option.items?.forEach{
                    // Each chosen option item adds one line, such as "- Size : Large".
                    out+="- ${option.option_name} : ${it.option_item_name}"
                    out+="\n"
                }
            }
        }catch (e:Exception){

        }

        return out
    }
}
