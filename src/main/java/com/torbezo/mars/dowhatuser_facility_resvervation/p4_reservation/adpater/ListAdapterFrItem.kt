/*
 * Shows FrItem rows with name, contents, price and a selected count, with minus and plus buttons.
 * The adapter never changes counts itself. Each button calls onChangeItemCount with the row's item
 * and false for minus or true for plus. The caller must then submit a new list for the count and
 * its color to change, and FrItemDiffCallback decides which rows are bound again.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.adpater

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.AdapterFrItemBinding
import nordarel.FrItemDiffCallback
import logging.ErrorLogger
import java.text.DecimalFormat

/**
 * With the default callback, the minus and plus buttons do nothing.
 */
class ListAdapterFrItem(
    private val onChangeItemCount: (FrItem, Boolean) -> Unit = { _, _ -> }
) : ListAdapter<FrItem, ListAdapterFrItem.ListAdapterFrItemViewHolder>(FrItemDiffCallback()) {

    inner class ListAdapterFrItemViewHolder(
        private val binding: AdapterFrItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(frItem : FrItem) {
            // Any exception while filling the views is caught here, so a failing row keeps
            // whatever was set before the failure.
            try {
                val textViewTitle = binding.textViewTitle
                val textViewCount = binding.textViewCount
                textViewTitle.text = frItem.item_name
                textViewCount.text = frItem.selectCount.toString()
                binding.textViewContents.text = frItem.contents

                // The price is grouped by thousands, so 12000 becomes "12,000" (the separator
                // follows the default locale). It is then placed between a localized label and a
                // localized unit suffix.
                val formattedPrice = DecimalFormat("#,###").format(frItem.price)
                binding.textViewPrice.text =
                    "${LanguageUtils.getLocalizedText("botlang_1685691092165", null)} : $formattedPrice${LanguageUtils.getLocalizedText("won_lang_01", null)}"

                // A count above zero is drawn in colorBlack, and zero or less in colorDE, so
                // unselected rows look dimmed.
                val color = when {
                    frItem.selectCount > 0 -> com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBlack
                    else -> com.torbezo.mars.nsdefaultprojectsettings.R.color.colorDE
                }
                textViewCount.setTextColor(textViewCount
                    .context.getColor(color))

                // The listeners are set again on every bind, so a recycled holder reports the item
                // from its latest bind and not an earlier one.
                binding.imageViewMin.setSafeOnClickListener {
                    onChangeItemCount(frItem, false)
                }

                binding.ImageViewPlu.setSafeOnClickListener {
                    onChangeItemCount(frItem, true)
                }
            } catch (e: Exception) {
                ErrorLogger.getLogger(this@ListAdapterFrItem).apply {}
            }

        }
    }

    override fun onBindViewHolder(holder: ListAdapterFrItemViewHolder, position: Int) {
        try {
            holder.apply {
                bind(getItem(position))
            }
        } catch (e: Exception) {
            ErrorLogger.getLogger(this@ListAdapterFrItem).apply {}
        }
    }

    // There is a single row type, so viewType is ignored. The view is inflated unattached because
    // RecyclerView adds it to the parent itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterFrItemViewHolder {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_fr_item,
            parent,
            false
        ).let { view->
            AdapterFrItemBinding.bind(view).run {
                ListAdapterFrItemViewHolder(this)
            }
        }
    }

}
