/*
 * Pairs old and new OrderUserDetail rows by itemSeq for DiffUtil, rebinding a pair only when
 * equals finds a difference.
 */
package orderdiff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a12_order_core.datamodel.OrderUserDetail

class OrderUserDetailDiffCallback() : DiffUtil.ItemCallback<OrderUserDetail>() {
    override fun areContentsTheSame(oldItem: OrderUserDetail, newItem: OrderUserDetail): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: OrderUserDetail, newItem: OrderUserDetail): Boolean {
        return oldItem.itemSeq == newItem.itemSeq
    }
}
