/*
 * Builds the cart list. Each Concierge2020 row shows its name, price, free-count label, quantity
 * and selected options, and wires the minus, plus and delete controls to the callbacks passed in.
 * bind fills the row in two guarded stages. If the first stage fails, the second is skipped.
 * DoWhatUserConstants.usesAlternateStyle() picks between two label and icon variants.
 */
package com.torbezo.mars.dowhatuser_concierge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.AdapterConciergeCartBinding
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_concierge.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import diff.ConciergeCartDiffCallback
import text.validation.CouponFormatter.PriceFormatter
import logging.ErrorLogger
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants

class AdapterConciergeCart(
    val onClickPlus: (Concierge2020) -> Unit = {},
    val onClickMinus: (Concierge2020) -> Unit = {},
    val onClickDelete: (Concierge2020) -> Unit = {}
) : ListAdapter<Concierge2020, RecyclerView.ViewHolder>(ConciergeCartDiffCallback()) {

    inner class AdapterConciergeCartViewHolder(private val binding: AdapterConciergeCartBinding)
        : RecyclerView.ViewHolder(binding.root) {

            fun bind(item: Concierge2020) {
                try {
                    val textViewItemName = binding.textViewItemName
                    val textViewDayLimitCnt = binding.textViewDayLimitCnt

                    try {
                        textViewItemName.text = item.concierge_name
                        // If price is above 0, the default style gives "￦ " + formatPrice(price)
                        // and the alternate style gives formatPrice(price) plus the localized
                        // "text_won" suffix. If price is 0 or below, the default style shows
                        // "SERVICE" and the alternate style shows "FREE".
                        binding.textViewPrice.text = if(item.price > 0) (if(!DoWhatUserConstants.usesAlternateStyle()) { "￦ "+PriceFormatter.formatPrice(item.price) } else { PriceFormatter.formatPrice(item.price) + LanguageUtils.getLocalizedText("text_won", "원") }) else (if(!DoWhatUserConstants.usesAlternateStyle()) { "SERVICE" } else { "FREE" })
                        setViewVisibleOrHidden(textViewDayLimitCnt, item.free_cnt > 0)
                        // The localized template carries a "!@" placeholder that is replaced by
                        // free_cnt; with free_cnt = 2 every "!@" becomes "2".
                        textViewDayLimitCnt.text = LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_list_07", "!@개 무료").replace("!@", item.free_cnt.toString())
                        binding.textViewCount.text = item.count.toString()
                        // Only the alternate style swaps icons. The count stays at 1 and 999 only
                        // change icons here; the click handlers below are attached for every
                        // count.
                        if(DoWhatUserConstants.usesAlternateStyle()) {
                            binding.ImageViewMinus.setImageDrawable(ContextCompat.getDrawable(binding.root.context,if(item.count == 1) R.drawable.btn_minus_gray else R.drawable.btn_minus))
                            binding.ImageViewPlus.setImageDrawable(ContextCompat.getDrawable(binding.root.context,if(item.count == 999) R.drawable.btn_plus_gray else R.drawable.btn_plus))
                        }
                    } catch (e: Exception) {
                        ErrorLogger.w(e)
                        // Returning here skips the second block, so option text, divider
                        // visibility and click listeners keep whatever was last set on this
                        // recycled holder.
                        return
                    }

                    try {
                        val textViewOption = binding.textViewOption
                        setViewVisibleOrHidden(textViewOption, item.selectedOptionList.isNotEmpty())
                        textViewOption.text = item.getUiOption()
                        // Only the last row hides its divider: with 3 items, positions 0 and 1
                        // pass 0 < 2 and 1 < 2, while position 2 fails 2 < 2.
                        setViewVisibleOrHidden(binding.viewDivder, absoluteAdapterPosition < currentList.size - 1)
                        // Each lambda captures the item bound at this moment, so a tap reports the
                        // entry this holder showed when last bound.
                        binding.frameLayoutMinus.setSafeOnClickListener { onClickMinus.invoke(item) }
                        binding.frameLayoutPlus.setSafeOnClickListener { onClickPlus.invoke(item) }
                        binding.imageViewDelete.setSafeOnClickListener { onClickDelete.invoke(item) }
                    } catch (e: Exception) {
                        ErrorLogger.w(e)
                    }
                } catch (e: Exception) {
                    ErrorLogger.w(e)
                }
            }
    }


    // There is a single row layout, so viewType is ignored. The row is inflated without attaching
    // it to parent, as RecyclerView requires.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AdapterConciergeCartViewHolder(AdapterConciergeCartBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast only holds because onCreateViewHolder creates nothing but
        // AdapterConciergeCartViewHolder; any failure here is logged and the row stays as it was.
        try {
            (holder as AdapterConciergeCartViewHolder).bind(getItem(position))
        } catch (e: Exception) {
            ErrorLogger.w(e)
        }
    }
}
