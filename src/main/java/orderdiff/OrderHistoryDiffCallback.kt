/*
 * Lets DiffUtil match OrderHistory rows by order_seq and rebind a matched row only when equals
 * reports a change.
 */
package orderdiff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a12_order_core.datamodel.OrderHistory

class OrderHistoryDiffCallback() : DiffUtil.ItemCallback<OrderHistory>() {
    override fun areContentsTheSame(oldItem: OrderHistory, newItem: OrderHistory): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: OrderHistory, newItem: OrderHistory): Boolean {
        return oldItem.order_seq == newItem.order_seq
    }
}
