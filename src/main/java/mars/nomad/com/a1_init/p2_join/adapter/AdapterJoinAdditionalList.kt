/*
 * Shows a list of SelectiveItem entries as tappable cards and passes the tapped item to a
 * callback. Selected items are drawn with inverted colours. ListAdapter compares each submitted
 * list with SelectiveItemDiffCallback to decide which rows to rebind. onCreateViewHolder inflates
 * one binding per row. onBindViewHolder fetches the item at the position and hands it to the
 * holder's bind, which sets the label, colours and click listener. Any exception while binding is
 * logged and swallowed, so the row keeps whatever it showed before.
 */
package mars.nomad.com.a1_init.p2_join.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import itemdiff.SelectiveItemDiffCallback
import logging.ErrorLogger.Companion.debugEnvLog
import mars.nomad.com.a1_init.R
import mars.nomad.com.a1_init.databinding.AdapterJoinAdditionalListBinding
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem

/**
 * onClickItem defaults to a no-op, so taps do nothing unless the caller supplies a callback.
 */
class AdapterJoinAdditionalList(
    private val onClickItem: (SelectiveItem) -> Unit = {},
) : ListAdapter<SelectiveItem, RecyclerView.ViewHolder>(SelectiveItemDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder producing only this holder type; it sits outside
        // the try, so a failed cast is not caught by it.
        val viewHolder: AdapterJoinAdditionalListViewHolder =
            holder as AdapterJoinAdditionalListViewHolder
        try {
            val item = getItem(position)
            viewHolder.bind(item)
        } catch (e: Exception) {
            e.debugEnvLog()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AdapterJoinAdditionalListViewHolder(
            binding = AdapterJoinAdditionalListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    inner class AdapterJoinAdditionalListViewHolder(
        private val binding: AdapterJoinAdditionalListBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SelectiveItem) {
            with(binding) {
                try {
                    textViewItem.text = item.menuName
                    // A selected item gets a black card with white text and an unselected one gets
                    // a white card with black text, so the two colours swap together and the text
                    // stays readable.
                    val backgroundColor = if (item.isSelected) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBlack else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite
                    val textColor = if (item.isSelected) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBlack
                    cardViewItem.setCardBackgroundColor(ContextCompat.getColor(itemView.context, backgroundColor))
                    textViewItem.setTextColor(ContextCompat.getColor(itemView.context, textColor))
                    // The listener is set again on every bind because holders are recycled, so
                    // each tap reports the item currently bound rather than an earlier one.
                    cardViewItem.setSafeOnClickListener {
                        // The qualified this reaches the adapter's callback from inside the inner
                        // holder class.
                        this@AdapterJoinAdditionalList.onClickItem.invoke(item)
                    }
                } catch (e: Exception) {
                    e.debugEnvLog()
                }
            }
        }
    }
}
