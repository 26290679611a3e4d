/*
 * Shows a customer's order history in a RecyclerView and picks one of two row layouts from each
 * item's own viewType. ORDER items get an OrderHistoryViewHolder with both the cancel and review
 * callbacks, and every other value gets a BookingHistoryViewHolder with only the cancel callback.
 * Items arrive through ListAdapter's submitList and are diffed by OrderHistoryDiffCallback, and
 * order_seq supplies the stable ids.
 */
package mars.nomad.com.dowhatuser_order.p0_history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.order.payment.BookingHistoryBinding
import app.order.payment.OrderHistoryBinding
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OrderHistory
import mars.nomad.com.dowhatuser_order.p0_history.adapter.viewholder.OrderHistoryViewHolder2
import mars.nomad.com.dowhatuser_order.p0_history.adapter.viewholder.BookingHistoryViewHolder
import mars.nomad.com.dowhatuser_order.p0_history.adapter.viewholder.OrderHistoryViewHolder
import orderdiff.OrderHistoryDiffCallback

class AdapterOrderHistory(
    val context : Context,
    private val onCancel : (OrderHistory) -> Unit = {},
    private val onClickReview : (Unit) -> Unit = {}
) : ListAdapter<OrderHistory, RecyclerView.ViewHolder>(OrderHistoryDiffCallback()) {

    init {
       // Called in init because RecyclerView rejects a change to stable ids once the adapter has
       // observers. With stable ids on, two items that share an order_seq would get the same id.
       setHasStableIds(true)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder created below extends OrderHistoryViewHolder2, so this cast holds for any
        // view type this adapter returns.
        val historyHolder = holder as OrderHistoryViewHolder2
        try {
            historyHolder.bind(getItem(position))
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so the row keeps whatever its recycled
            // view last showed.
            ErrorLogger.log(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            ORDER -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = OrderHistoryBinding.inflate(inflater, parent, false)
                // These holders get the adapter's constructor context, while the layout itself is
                // inflated from the parent's context.
                OrderHistoryViewHolder(
                    binding,
                    context, onCancel,onClickReview
                )

            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = BookingHistoryBinding.inflate(inflater, parent, false)
                BookingHistoryViewHolder(
                    binding,
                    context, onCancel
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The layout is chosen by the data, for example viewType 1 gives the order row and 0 or 2
        // gives the booking row.
        return getItem(position).viewType
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).order_seq.toLong()

    }

    companion object {
        // View type of a regular order; every other view type is shown as a booking.
        const val ORDER = 1
    }

}
