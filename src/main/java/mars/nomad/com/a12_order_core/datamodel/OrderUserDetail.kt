/*
 * Holds one ordered item with its chosen options, and turns it into display text and prices. The
 * price getters add each option item's price onto the base price, or return the stored resultPrice
 * when asked for it. The Chestertons variants charge nothing once freeCount has reached count. The
 * text getters build one line per option, trim each line's trailing separator, then drop the final
 * newline. On any exception, each text getter returns whatever it has built so far.
 */
package mars.nomad.com.a12_order_core.datamodel

import java.io.Serializable
import mars.nomad.com.a12_order_core.entity.OrderOption
import logging.ErrorLogger
import text.validation.CouponFormatter
import com.torbezo.al4_languagepack.value.LanguageUtils

data class OrderUserDetail(
    var count: Int = 0,
    var itemName:String = "",
    var itemSeq: Int = 0,
    var price: Int = 0,
    var resultPrice: Int = 0,
    var optionList: MutableList<OrderOption> = mutableListOf(),
    var freeCount: Int = 0,
) : Serializable {

    /**
     * Starts with a localized price line, so the result is never empty; each option then adds a
     * line of the form "-name : item (+￦price)," for its items.
     */
    fun getUiOrderOptionText(): String{
        var str = ""
        return try {
            str += "- ${LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_16","가격")} : ￦ ${CouponFormatter.formatPrice(price)}" + "\n"
            for (i in optionList){
                str += "-" + i.option_name + "  : "
                i.items?.forEach {
                    str += it.option_item_name + " (+￦ ${CouponFormatter.formatPrice(it.option_item_price)})" + ","
                }
                // Drops the last character, which is the trailing comma when the option has items.
                str = str.substring(0, str.lastIndex)
                str += "\n"
            }

            if (str.isNotEmpty()) str.substring(0, str.lastIndex)
            else str
        }catch (e: Exception){
            ErrorLogger.instance()
            str
        }
    }

    fun getUiOrderPrice(isResultPrice:Boolean):Int{
        // Example: price 5000 with option items of 500 and 1000 gives 6500; passing isResultPrice
        // replaces that sum with resultPrice.
        var result = price
        try {
            for (i in optionList){
                i.items?.forEach {
                    result += it.option_item_price?.toInt() ?: 0
                }
            }
            if (isResultPrice)
                result = resultPrice
        }catch (e: Exception){
            ErrorLogger.instance()
        }
        return result
    }

    fun getChestertonsUiOrderPrice(isResultPrice: Boolean):Int{
        // Example: count 2 and freeCount 2 gives 0, because neither the base price nor the option
        // prices are added.
        var result = if(freeCount < count) price else 0
        try {
            if(freeCount < count) {
                for (i in optionList) {
                    i.items?.forEach {
                        result += it.option_item_price?.toInt() ?: 0
                    }
                }
            }
            if (isResultPrice)
                result = resultPrice
        }catch (e: Exception){
            ErrorLogger.instance()
        }
        return result
    }

    fun getSeolhaeoneUiOrderOptionText(): String{
        var str = ""
        return try {
            for (i in optionList){
                str += i.option_name + "  : "
                i.items?.forEach {
                    str += it.option_item_name + ",\n"
                }
                // Removes the newline after the last item name and keeps its comma, which sits
                // before the price suffix.
                str = str.substring(0, str.lastIndex)
                // A fully free item gets one zero-price suffix per option instead of one per item.
                if(freeCount >= count)
                    str += "(+ 0${LanguageUtils.getLocalizedText("text_won","원")})" + ","
                else {
                    i.items?.forEach {
                        str += "(+ ${CouponFormatter.formatPrice(it.option_item_price)} ${LanguageUtils.getLocalizedText("text_won","원")})" + ","
                    }
                }
                str += "\n"
            }

            if (str.isNotEmpty()) str.substring(0, str.lastIndex)
            else str
        }catch (e: Exception){
            ErrorLogger.instance()
            str
        }
    }



    /**
     * Uses the same layout as the Seolhaeone text, but lists only comma-joined item names with no
     * prices.
     */
    fun getChestertonsUiOrderOptionText(): String{
        var str = ""
        return try {
            for (i in optionList){
                str += i.option_name + "  : "
                i.items?.forEach {
                    str += it.option_item_name + ","
                }
                str = str.substring(0, str.lastIndex)

                str += "\n"
            }

            if (str.isNotEmpty()) str.substring(0, str.lastIndex)
            else str
        }catch (e: Exception){
            ErrorLogger.instance()
            str
        }
    }

    fun getChestertonsUiOrderOptionPrice(): String{
        var str = ""
        return try {
            for (i in optionList){
                // Without braces, this if covers only the forEach; the else adds a single zero
                // entry per option.
                if(freeCount < count)
                i.items?.forEach {
                    str += "+ ${CouponFormatter.formatPrice(it.option_item_price)} ${LanguageUtils.getLocalizedText("text_won","원")}" + ","
                }
                else str += "+ 0 ${LanguageUtils.getLocalizedText("text_won","원")}" + ","

                str = str.substring(0, str.lastIndex)
                str += "\n"
            }

            if (str.isNotEmpty()) str.substring(0, str.lastIndex)
            else str
        }catch (e: Exception){
            ErrorLogger.instance()
            str
        }
    }
}
