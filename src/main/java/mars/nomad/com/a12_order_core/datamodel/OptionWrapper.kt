/*
 * Turns one order option into a flat list of rows. The first row is a header that carries only the
 * option's seq and name. It is followed by one row per option item, and each item row copies the
 * option's required and multi-select flags. isSelect and count start as false and 0 and are
 * mutable for later selection state. The 0/1 Int flags are read through isMultipleSelect and
 * isRequired.
 */
package mars.nomad.com.a12_order_core.datamodel

import java.io.Serializable

import logging.ErrorLogger
import mars.nomad.com.a12_order_core.entity.OrderOption
import mars.nomad.com.a12_order_core.entity.OrderOptionItem

/**
 * 주문 옵션과 관련한 데이터 객체
 * @property isHeader 옵션 아이템 옵션의 그룹명 여부
 */
data class OptionWrapper(
    val isHeader : Boolean = false,  // 타이틀이면 true
    val option_seq : Int? = 0,
    var option_name : String? = "",

    var is_required : Int? = 0,
    var is_multiple_select : Int? = 0, // 중복 선택 가능 여부 , (0 : False, 1 : True)

    var option_item_seq : Int? = 0,
    var option_item_name : String? = "" , // item 시에만
    var option_item_price : Int = 0 ,

    var stamp_cnt : Int? = 0 ,
    var count  : Int? = 0 ,
    var isSelect : Boolean = false // 아이템 선택여부
): Serializable {

    /**
     * 중복 선택 가능 여부 , (0 : False, 1 : True)
     */
    val isMultipleSelect : Boolean
        get() = when(is_multiple_select) {
            // Only exactly 1 counts as true, so 0, 2 and null all give false. isRequired below
            // follows the same rule.
            1-> true
            else -> false
        }

    /**
     * 선택 필수 여부 , (0 : False, 1 : True)
     */
    val isRequired : Boolean
        get() = when(is_required) {
            1-> true
            else -> false
        }

    companion object OptionFactory  {
        /**
         * orderOption -> OptionWrappers
         * @param orderOption 옵션명에 대한 정보
         * @return 옵션명과 각각의 아이템 정보
         */
        fun createOptionWrappers(orderOption : OrderOption) : ArrayList<OptionWrapper> {

            var opList : ArrayList<OptionWrapper> = arrayListOf()

            // If anything throws, the message is handed to ErrorLogger and the rows added so far
            // are still returned, so the result may hold only the header.
            try{

                var header = OptionWrapper(
                    true,
                    option_seq  = orderOption.option_seq,
                    option_name = orderOption.option_name
                )
                opList.add(header)

                // A null items list leaves just the header row in the result.
                orderOption.items?.forEach {
                    // A null option_item_price becomes 0 because the field is a non-null Int. An
                    // item with price 1500 keeps 1500.
                    val wrapper =
                        OptionWrapper(
                            false,
                            option_seq = orderOption.option_seq,
                            option_name = orderOption.option_name,
                            is_required = orderOption.is_required,
                            is_multiple_select = orderOption.is_multiple_select,
                            option_item_seq = it.option_item_seq,
                            option_item_name = it.option_item_name,
                            option_item_price = if (it.option_item_price == null) 0 else it.option_item_price!!
                        )
                    opList.add(wrapper)
                }


            }catch(ue: Exception){
                ErrorLogger.run {
                    this.message = ue.message.toString() +"\n OrderItemWrapper : createOptionWrappers"
                }
            }
            return opList
        }
    }
}
