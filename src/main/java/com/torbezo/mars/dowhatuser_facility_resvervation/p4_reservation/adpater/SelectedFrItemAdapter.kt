/*
 * Lists the selected FrItems as read-only rows. Each row shows a localized label with the item
 * name and a line total of unit price times selectCount. There are no click callbacks, so the list
 * changes only when the caller submits a new one. FrItemDiffCallback decides which rows are bound
 * again.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.adpater

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import databinding.SelectedFrItemBinding
import nordarel.FrItemDiffCallback
import logging.ErrorLogger
import java.text.DecimalFormat

class SelectedFrItemAdapter : ListAdapter<FrItem, SelectedFrItemAdapter.SelectedFrItemViewHolder>(FrItemDiffCallback()) {

    inner class SelectedFrItemViewHolder(
        private val binding: SelectedFrItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(frItem: FrItem) {
            try {
                binding.textViewSelectedItemName.text =
                    "${LanguageUtils.getLocalizedText("botlang_1686107235363", null)} : ${frItem.item_name}"

                // The "new" label is shown only on the first row
                binding.textViewNew.setViewVisibleOrHidden(absoluteAdapterPosition == 0)

                // A null price counts as 0. For example, price 3000 with selectCount 2 gives 6000,
                // shown as "6,000".
                val formattedPrice =
                    DecimalFormat("#,###").format((frItem.price ?: 0) * frItem.selectCount)
                binding.textViewSelectedItemPrice.text =
                    "${LanguageUtils.getLocalizedText("botlang_1685691092165", null)} : $formattedPrice${LanguageUtils.getLocalizedText("won_lang_01", null)}"
            } catch (e: Exception) {
                ErrorLogger.getLogger(this@SelectedFrItemAdapter).apply {}
            }
        }
    }

    /**
     * Exceptions from getItem as well as from bind are caught here, so one bad row does not stop
     * the others from binding.
     */
    override fun onBindViewHolder(holder: SelectedFrItemViewHolder, position: Int) {
        try {
            holder.apply {
                bind(getItem(position))
            }
        } catch (e: Exception) {
            ErrorLogger.getLogger(this@SelectedFrItemAdapter).apply {}
        }
    }

    /**
     * There is a single row type, so viewType is ignored. The row is inflated from
     * adapter_selected_fr_item without attaching it, and RecyclerView adds it to the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedFrItemViewHolder {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_selected_fr_item,
            parent,
            false
        ).let { view ->
            SelectedFrItemBinding.bind(view).run {
                SelectedFrItemViewHolder(this)
            }
        }
    }

}
