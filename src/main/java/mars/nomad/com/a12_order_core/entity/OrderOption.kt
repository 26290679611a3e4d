/*
 * Models an order option with the items the user selected, and builds a list of them from a flat
 * OptionWrapper list in which header rows stand for options and the remaining rows are their
 * items.
 */
package mars.nomad.com.a12_order_core.entity

import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import java.io.Serializable

data class OrderOption(
        val option_seq: Int? = 0,
        var option_name: String? = "",
        var is_required: Int? = 0,
        var is_multiple_select: Int? = 0,
        var items: List<OrderOptionItem> = listOf()
) : Serializable {
    companion object {
        // Groups the selected option items under their header rows.
        fun getOrderOptionList(list: List<OptionWrapper>): List<OrderOption> {
            val orderOptions = mutableListOf<OrderOption>()

            try {
                val titles = list.filter { it.isHeader }
                val contents =list.filter { !it.isHeader }

                titles.forEach { title ->
                    val list = mutableListOf<OrderOptionItem>()
                    // Items are matched to a header by option_seq, not by where they sit in the
                    // list, and unselected items are dropped. A header with no selected items
                    // still yields an option with an empty items list.
                    contents.filter { it.option_seq == title.option_seq && it.isSelect }
                            .forEach { content ->
                                list.add(OrderOptionItem(content.option_item_seq, content.option_item_name, content.option_item_price, content.count))
                            }
                    orderOptions.add(OrderOption(title.option_seq, title.option_name, title.is_required, title.is_multiple_select, list))
                }
            } catch (e: Exception) {
                // Any exception is only logged, and the options built before it are returned, so
                // the result can be partial.
                ErrorLogger.logger.log(e)
            }
            return orderOptions
        }
    }
}
