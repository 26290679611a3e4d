/*
 * Shows a product's order options as one flat list of OptionWrapper rows, where a header row
 * starts a group and the rows after it are selectable items. ListAdapter diffs each submitted list
 * with OptionWrapperDiffCallback, and onBindViewHolder hands each item to the inner holder.
 * Tapping an item row passes its wrapper to onClickOption, and the adapter itself never changes
 * isSelect. The holder is inner so it can read currentList and isRequiredGroupHeader, which labels
 * a header as required by looking at the row after it. Text, padding, price format and icons
 * differ between the default and the alternate theme.
 */
package mars.nomad.com.dowhatuser_order.p1_option.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import kotlin.math.roundToInt
import orderdiff.OptionWrapperDiffCallback
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_order.R
import logging.ErrorLogger
import text.validation.CouponFormatter
import app.order.payment.OptionItemBinding

/**
 * onClickOption defaults to a no-op, so an adapter built without it ignores taps.
 */
class AdapterOrderOptionList(
    val onClickOption: ((optionWrapper: OptionWrapper) -> Unit) = {}
)
    : ListAdapter<OptionWrapper, AdapterOrderOptionList.AdapterOptionListViewHolder>(
    OptionWrapperDiffCallback()
) {

    // The item is inflated with attachToRoot false, as RecyclerView adds the view itself; the
    // adapter has a single view type.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterOptionListViewHolder =
        AdapterOptionListViewHolder(
            OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )



    override fun onBindViewHolder(holder: AdapterOptionListViewHolder, position: Int) {
        // A failure while binding one row is caught, so other rows still bind.
        try {
            val model = getItem(position)
            holder.bind(model)
        } catch (e: java.lang.Exception) {
            ErrorLogger.default()
        }
    }


    // A header counts as required when the row right after it is required. The last position is
    // ruled out first, so position + 1 never runs past the list. For example, [header, required
    // item] gives true for 0, and a header at the end gives false.
    fun isRequiredGroupHeader(position: Int): Boolean =
        currentList.size - 1 != position && currentList[position].isHeader && currentList[position + 1].isRequired


    /**
     * Module : AdapterOrderOptionList.kt
     * Class  : AdapterOrderOptionList.AdapterOptionListViewHolder
     * Description : 주문하기 Option Adapter ViewHolder
     */
    inner class AdapterOptionListViewHolder(val binding: OptionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(model: OptionWrapper) {

            val textViewDesc = binding.textViewOptionHeader
            val selectedButton = binding.imageViewSelect
            val optionLayout = binding.linearLayoutOption
            val textViewRequired = binding.textViewHeader
            try {
                setViewVisibleOrHidden(textViewDesc, model.isHeader)
                // The default theme shows the option name as is. The alternate theme removes the
                // localized text botlang_1677481186300 from the name and adds the required label,
                // its colour and header spacing.
                if (!DoWhatUserConstants.isAlternateTheme()
                ) {


                    textViewDesc.text = model.option_name
                } else {
                    textViewDesc.text =
                        model.option_name?.replace(LanguageUtils.getLocalizedText("botlang_1677481186300", null), "")

                    // head 표시 관련
                    setViewVisibleOrHidden(textViewRequired, model.isHeader)

                    // The label and its colour both call isRequiredGroupHeader for every row,
                    // including item rows whose label is hidden.
                    textViewRequired.text = if (isRequiredGroupHeader(bindingAdapterPosition)) LanguageUtils.getLocalizedText(
                        "botlang_1677480999347", "필수"
                    ) else LanguageUtils.getLocalizedText("botlang_1677481115620", null)

                    textViewRequired.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            if (isRequiredGroupHeader(bindingAdapterPosition)) com.torbezo.mars.nsdefaultprojectsettings.R.color.color602172 else
                                com.torbezo.mars.nsdefaultprojectsettings.R.color.color7a
                        )
                    )

                    // Every header except the first gets 56dp of top space; the side padding of 24
                    // is raw pixels, not dp. Other rows get the layout's zero padding back, since a
                    // recycled row may have been such a header.
                    if (bindingAdapterPosition != 0 && currentList[bindingAdapterPosition].isHeader)
                        binding.root.setPadding(
                            24,
                            (56 * binding.root.context.resources.displayMetrics.density).roundToInt(),
                            24,
                            0
                        )
                    else binding.root.setPadding(0, 0, 0, 0)
                } // if - else end

                // The item part is the inverse of the header text above, so each row shows either
                // header text or item details.
                setViewGroupVisibleOrHidden(optionLayout, !model.isHeader)

                // 데이터 설정

                binding.textViewOptionName.text = model.option_item_name

                // The alternate theme puts the won suffix after the formatted price; the default
                // theme prefixes "+ ￦".
                binding.textViewOptionPrice.text = if (DoWhatUserConstants.isAlternateTheme()
                ) {
                    "${CouponFormatter.formatPrice(model.option_item_price)}원"

                } else { "+ ￦${CouponFormatter.formatPrice(model.option_item_price)}"
                }

                // In the alternate theme, required items get the common module's square selector;
                // in the default theme, optional items get selector_check_option_selected. Every
                // other case uses selector_check_option_required.
                selectedButton.setImageResource(
                    if (DoWhatUserConstants.isAlternateTheme()
                    ) {
                        if (model.isRequired)
                            mars.nomad.com.dowhatuser_common.R.drawable.selector_check_option_required_square
                        else
                            R.drawable.selector_check_option_required
                    } else {
                        if (!model.isRequired)
                            R.drawable.selector_check_option_selected
                        else
                            R.drawable.selector_check_option_required
                    }
                )

                // A null isSelect shows as unselected.
                selectedButton.isSelected = model.isSelect ?: false


                // The listener is replaced on every bind, so a tap always reports the model
                // currently bound to this recycled row.
                optionLayout setSafeOnClickListener { // 옵션 선택/해제
                    onClickOption.invoke(model)
                }

            } catch (e: java.lang.Exception) {
                ErrorLogger.default()
            }

        }
    }

}
