/*
 * Shows each OrderPayment as a row with its title and a selection indicator. A tap on a row hands
 * that row's item to onSelected. The adapter never changes isSelect itself, so the caller must
 * update the data for the indicator to move.
 */
package mars.nomad.com.dowhatuser_order.p2_payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listadapter.ImageListAdapter
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import databinding.AdapterOrderPaymentBinding
import mars.nomad.com.a12_order_core.entity.OrderPayment

class AdapterOrderPayment(
    context: Context,
    data: List<OrderPayment>,
    private val onSelected: (OrderPayment) -> Unit
) : ImageListAdapter<OrderPayment>(context, data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mBinding = AdapterOrderPaymentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AdapterOrderPaymentViewHolder(mBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AdapterOrderPaymentViewHolder).runCatching {
            val mData = items[position]
            bind(mData)
        }
    }

    inner class AdapterOrderPaymentViewHolder(val binding: AdapterOrderPaymentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OrderPayment) = runCatching {
            // A row whose title is empty hides the text view.
            binding.textViewPayment.setViewVisibleOrHidden(item.title.isNotEmpty())
            binding.textViewPayment.text = item.title
            // The isSelected flag sets the image's selected state, which the layout can use to
            // pick its drawable.
            binding.imageViewPaySelect.isSelected = item.isSelect
            // The listener is set again on each bind, so a recycled row reports the item it
            // currently shows.
            binding.frameLayoutCell.setSafeOnClickListener {
                onSelected(item)
            }
        }
    }
}
