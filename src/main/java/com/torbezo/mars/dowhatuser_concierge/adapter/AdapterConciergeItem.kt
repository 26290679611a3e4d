/*
 * Renders each Concierge2020 as a card row in a RecyclerView list and turns taps on the row into
 * calls to the callbacks passed to the constructor. ListAdapter diffs submitted lists with
 * ConciergeCartDiffCallback, and stable ids come from concierge_seq. For each bind,
 * onBindViewHolder calls bindData and then bindClickListeners on the holder. bindData sets the
 * price, the count and the action label from concierge_type, then applies the order-time,
 * day-limit and end-of-sales rules and the theme flags from DoWhatUserConstants, in that order.
 * bindClickListeners sends a row tap to the callback for the item's type.
 */
package com.torbezo.mars.dowhatuser_concierge.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.al4_languagepack.value.MyLanguage
import com.torbezo.mars.dowhatuser_concierge.R
import com.torbezo.mars.nsdefaultprojectsettings.R as R2
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import databinding.ConciergeItemBinding
import diff.ConciergeCartDiffCallback
import text.validation.CouponFormatter
import logging.ErrorLogger
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants

/**
 * Every callback defaults to a no-op, so a caller only passes the actions it handles. Each
 * callback receives the bound item as it was when the row was last bound.
 */
class AdapterConciergeItem(
    private val context: Context,
    private val onClickPurchase: (Concierge2020) -> Unit = {},
    private val onClickCleanUp: (Concierge2020) -> Unit = {},
    private val onClickReserve: (Concierge2020) -> Unit = {},
    private val onClickGreenCard: (Concierge2020) -> Unit = {},
    private val onClickDND: (Concierge2020) -> Unit = {},
    private val onClickImmediate: (Concierge2020) -> Unit = {},
    private val onClickPlus: (Concierge2020) -> Unit = {},
    private val onClickMinus: (Concierge2020) -> Unit = {},
) : ListAdapter<Concierge2020, AdapterConciergeItem.AdapterConciergeItemViewHolder>(ConciergeCartDiffCallback()) {

    init {
        // Stable ids let RecyclerView match rows to items by getItemId across list updates, so two
        // items with the same concierge_seq would get the same id.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: AdapterConciergeItemViewHolder, position: Int) {
        // Both try blocks swallow exceptions, so a failing item leaves the row showing whatever
        // its earlier binds set. bindData also catches its own exceptions, so bindClickListeners
        // still runs after a failed bind.
        try {
            val item = getItem(position)
            try {
                // Listeners are set again on every bind because recycled holders are reused for
                // other items, and each lambda captures the current item.
                holder.bindData(item)
                holder.bindClickListeners(item)
            } catch (e: Exception) {

            }

        } catch (e: Exception) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterConciergeItemViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ConciergeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdapterConciergeItemViewHolder(binding)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).concierge_seq.toLong()
    }

    // Declared inner so the holder can use the adapter's context and click callbacks directly.
    inner class AdapterConciergeItemViewHolder(val binding: ConciergeItemBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bindData(data: Concierge2020) {

            try {
                with(binding) {
                    // The background is reset to white on every bind because the end-of-sales
                    // branch below may turn it gray, and a recycled row would keep that color.
                    cardViewBack.setCardBackgroundColor(this@AdapterConciergeItem.context.getColor(R2.color.colorWhite))
                    textViewEndSales.hideView()
                    cardViewAuto.setViewGroupVisibleOrHidden(data.canAutoOrder())
                    textViewItemName.text = data.concierge_name

                    // A positive price is formatted and gets a localized currency suffix, or a "￦
                    // " prefix when localized text is off. A price of zero or less shows "FREE" or
                    // "SERVICE" instead.
                    textViewPrice.text = if (data.price > 0) {
                        if (DoWhatUserConstants.usesLocalizedText()) {
                            CouponFormatter.PriceFormatter.format(data.price) + LanguageUtils.getLocalizedText("text_won")
                        } else {
                            "￦ " + CouponFormatter.PriceFormatter.format(data.price)
                        }
                    } else {
                        if (DoWhatUserConstants.usesLocalizedText()) "FREE" else "SERVICE"
                    }

                    // The free-count badge is hidden when free_cnt is zero. Otherwise the "!@"
                    // token in the text is replaced by the count, so free_cnt 2 puts "2" in its
                    // place.
                    textViewDayLimitCnt.setViewVisibleOrHidden(data.free_cnt > 0)
                    textViewDayLimitCnt.text = LanguageUtils.getLocalizedText(
                        "myhotel_03_smart_order_01_list_07",
                        "!@개 무료"
                    ).replace("!@", data.free_cnt.toString())

                    textViewCount.text = data.count.toString()
                    // The count text uses one color at zero and another once at least one unit is
                    // chosen.
                    textViewCount.setTextColor(itemView.context.getColor(if(data.count > 0) R2.color.color44 else R2.color.colorA1))

                    // The minus icon turns gray at count 0 and the plus icon at count 999. These
                    // icons are only changed when localized text is on.
                    if (DoWhatUserConstants.usesLocalizedText()) {
                        imageViewMinus.setImageDrawable(
                            ContextCompat.getDrawable(root.context, if (data.count == 0) R.drawable.btn_minus_gray else R.drawable.btn_minus)
                        )
                        imageViewPlus.setImageDrawable(
                            ContextCompat.getDrawable(root.context, if (data.count == 999) R.drawable.btn_plus_gray else R.drawable.btn_plus)
                        )
                    }

                    // These are the defaults. A concierge_type not listed below, or null, keeps
                    // isExecute false, so the label text and button state are not set by the block
                    // after the when.
                    var isExecute = false
                    var isCenterShow = true
                    var centerText = "REQUEST"

                    when (data.concierge_type) {
                        "PURCHASE", "BASIC" -> {
                            isExecute = true
                            isCenterShow = true
                            // PURCHASE and BASIC items that have options show the option-select
                            // button. Items without options show the cart plus/minus controls
                            // instead.
                            val hasOption = data.hasOption()
                            centerText =  LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_list_13", "옵션선택")
                            linearLayoutCart.setViewGroupVisibleOrHidden(!hasOption)
                            cardViewType.setViewGroupVisibleOrHidden(hasOption)
                        }
                        "TURNDOWN", "MAKEUP" -> {
                            isExecute = true
                            isCenterShow = true
                            centerText = if (!DoWhatUserConstants.usesLocalizedText()) "BOOKING" else LanguageUtils.getLocalizedText("myhotel_07_restaurant_01_list_17", "예약하기")
                            linearLayoutCart.hideViewGroup()
                            cardViewType.showViewGroup()
                        }
                        "RESERVE" -> {
                            isExecute = true
                            isCenterShow = true
                            centerText = if(!DoWhatUserConstants.usesLocalizedText()) "BOOKING" else LanguageUtils.getLocalizedText("myhotel_07_restaurant_01_list_17", "예약하기")
                            linearLayoutCart.hideViewGroup()
                            cardViewType.showViewGroup()
                        }
                        "GREENCARD" -> {
                            // GREENCARD writes its label directly and sets isCenterShow to false,
                            // so the shared label write after the when is skipped. Its price text
                            // is overwritten with "SERVICE" whatever the price.
                            isExecute = true
                            centerText = "SETTING"
                            isCenterShow = false
                            linearLayoutCart.hideViewGroup()
                            cardViewType.showViewGroup()
                            textViewType.text = centerText
                            textViewPrice.text = "SERVICE"
                        }
                        "DND" -> {
                            isExecute = true
                            isCenterShow = true
                            centerText = if(!DoWhatUserConstants.usesLocalizedText()) "REQUEST" else LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_list_02", "요청하기")
                            linearLayoutCart.hideViewGroup()
                            cardViewType.showViewGroup()
                            // When data.isDND is set, the label becomes a cancel action instead of
                            // a request, in either language mode.
                            if(!DoWhatUserConstants.usesLocalizedText() && data.isDND) {
                                centerText = "CANCEL"
                            } else if(DoWhatUserConstants.usesLocalizedText() && data.isDND){
                                centerText = "취소하기"
                            }
                        }
                        "IMMEDIATE" -> {
                            isExecute = true
                            isCenterShow = true
                            centerText = if(DoWhatUserConstants.usesLocalizedText()) LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_list_02", "요청하기") else "REQUEST"
                            linearLayoutCart.hideViewGroup()
                            cardViewType.showViewGroup()
                        }
                    }

                    // setButtonState(false) gives the normal look. The disabled path below may
                    // switch it to the on state later in the same bind.
                    if(isExecute) {
                        if(isCenterShow) {
                            textViewType.text = centerText
                        }
                        setButtonState(false)
                    }

                    // This holds the negation of isValidOrderTime, so true means the item is
                    // outside its order time.
                    val isValidTime = !data.isValidOrderTime()
                    // Consecutive-stay items are never treated as exceeding the day. For example,
                    // consecutive with exceed_one_day 1 gives false, non-consecutive with 1 gives
                    // true, and any item with 0 gives false.
                    val isExceedDay = if(data.isConsecutiveStayConcierge() && data.exceed_one_day == 1) {
                        false
                    } else {
                        data.exceed_one_day == 1
                    }

                    // The warning, end-sales text and overlay are hidden on every bind so a
                    // recycled row does not keep them. The branches below turn them on again when
                    // needed.
                    textViewWarning.visibility = View.GONE
                    textViewEndSales.visibility = View.GONE
                    viewBack.visibility = View.GONE

                    // In the alternate theme, the normal text colors are set first so that a
                    // recycled row drops the gray that the disabled branch may have applied.
                    if(DoWhatUserConstants.usesAlternateTheme()) {
                        textViewItemName.setTextColor(itemView.context.getColor(R2.color.color11))
                        textViewPrice.setTextColor(itemView.context.getColor(R2.color.colora57432))
                        textViewDayLimitCnt.setTextColor(itemView.context.getColor(R2.color.colora57432))
                    }

                    // An item outside its order time, or past the day limit, loses its cart
                    // controls and shows a disabled label with the button in the on state.
                    if(isValidTime || isExceedDay) {
                        ErrorLogger.log("[20230503] ${data.concierge_name} DISABLE 1 : validity : $isValidTime, exceed : $isExceedDay")
                        linearLayoutCart.hideViewGroup()
                        cardViewType.showViewGroup()
                        textViewType.text = if(!DoWhatUserConstants.usesLocalizedText()) "DISABLE" else LanguageUtils.getLocalizedText("botlang_1680230263079", "예약불가")
                        setButtonState(true)

                        if(DoWhatUserConstants.usesAlternateTheme()) {
                            textViewItemName.setTextColor(itemView.context.getColor(R2.color.colorD6))
                            textViewPrice.setTextColor(itemView.context.getColor(R2.color.colorD6))
                            textViewDayLimitCnt.setTextColor(itemView.context.getColor(R2.color.colorD6))


                            // The order-hours warning appears only for items that are out of time
                            // and whose order_start differs from order_end. It hides the auto
                            // badge, shows the overlay and restores the normal text colors over
                            // the gray set just above.
                            if(isValidTime && data.order_start != data.order_end) {
                                ErrorLogger.log("[20230711] ${data.smartOrderName} - ${data.order_start}~${data.order_end}")
                                cardViewAuto.hideViewGroup()
                                viewBack.visibility = View.VISIBLE
                                textViewWarning.visibility = View.VISIBLE

                                textViewWarning.text = LanguageUtils.getLocalizedText("botlang_1689060357016", "주문 가능 시간") + " ${data.order_start}~${data.order_end}"

                                textViewItemName.setTextColor(itemView.context.getColor(R2.color.color11))
                                textViewPrice.setTextColor(itemView.context.getColor(R2.color.colora57432))
                                textViewDayLimitCnt.setTextColor(itemView.context.getColor(R2.color.colora57432))
                            }
                        }
                    }

                    // Either is_end_sales or tempEndSales equal to 1 marks the item as ended. This
                    // check runs after the time check, so its settings override those of the
                    // disabled branch.
                    if (data.is_end_sales == 1 || data.tempEndSales == 1) {

                        // The gray card background is only used outside the alternate theme.
                        if(!DoWhatUserConstants.usesAlternateTheme()) {
                            cardViewBack.setCardBackgroundColor(this@AdapterConciergeItem.context.getColor(R2.color.colorCCC6c8c9))
                        }

                        if (!DoWhatUserConstants.usesLocalizedText()) {
                            linearLayoutCart.hideViewGroup()
                            cardViewType.showViewGroup()
                            ErrorLogger.log("[20230503] ${data.concierge_name} DISABLE 2")
                            textViewType.text = "DISABLE"
                            textViewEndSales.showView()
                        } else {
                            viewBack.visibility = View.VISIBLE
                            // In localized mode the overlay always appears, but the warning shows
                            // only when chainItem is non-null.
                            if (data.chainItem != null) textViewWarning.visibility = View.VISIBLE
                            if(DoWhatUserConstants.usesAlternateTheme()) {
                                cardViewAuto.hideViewGroup()
                            }
                            // The chained-item warning is only written and shown when chainItem is
                            // non-null; otherwise the warning view keeps what this bind set.
                            data.chainItem?.run {
                                // The warning combines two localized strings around chainItem's
                                // string form. A Korean particle is added only when MyLanguage
                                // reports Korean.
                                textViewWarning.text = LanguageUtils.getLocalizedText("botlang_1678415440716") + " (${this})" + (if(MyLanguage.isKorean()) "과" else "") + "\n" + LanguageUtils.getLocalizedText("botlang_1678415464227")
                            }
                        }
                    }

                   // The alternate theme hides both the action button and the cart controls after
                   // every earlier branch, so in that theme a row shows neither, whatever its type
                   // or state.
                   if(DoWhatUserConstants.usesAlternateTheme()) {
                       cardViewType.hideViewGroup()
                       linearLayoutCart.hideViewGroup()
                   }

                    // Tapping the auto-order badge opens a dialog whose "!@" token is replaced by
                    // smartOrderName.
                    cardViewAuto.setSafeOnClickListener {
                        DialogAlert(itemView.context, LanguageUtils.getLocalizedText("botlang_1684311464934", "!@ 상품은 자동 박당 결제 상품으로 , 금일자 이후 머무르시는 투숙 기간까지의 상품이 자동으로 결제됩니다").replace("!@", data.smartOrderName)).show()
                    }
                }
            } catch (e: Exception) {

            }
        }

        /**
         * The label is only restyled when the alternate button style is on; otherwise this call
         * changes nothing. true gives the disabled colors and background, and false gives the
         * normal active ones.
         */
        fun setButtonState(isOn: Boolean) {
            if(DoWhatUserConstants.usesAlternateButtonStyle()) {
                binding.textViewType.apply {
                    if(isOn) {
                        setTextColor(this@AdapterConciergeItem.context.getColor(R2.color.colorDfd3e3))
                        setBackgroundResource(R.drawable.btype_btn_con_ac_n_white)
                    } else {
                        setTextColor(this@AdapterConciergeItem.context.getColor(R2.color.colorWhite))
                        setBackgroundResource(mars.nomad.com.dowhatuser_common.R.drawable.btype_btn_con_ac_p)
                    }
                }
            }
        }

        /**
         * A row tap is routed by concierge_type, while the plus and minus areas go straight to
         * their callbacks.
         */
        fun bindClickListeners(data: Concierge2020) {
            with(binding) {
                frameLayoutCell.setSafeOnClickListener {
                    try {
                        // Taps outside the order time are dropped for every type, and a null
                        // concierge_type also drops the tap through the elvis return.
                        if(!data.isValidOrderTime()) {
                            return@setSafeOnClickListener
                        }

                        // Types not listed fall to else and the tap is ignored. TURNDOWN and
                        // MAKEUP share the same clean-up callback.
                        val cAction: (Concierge2020) -> Unit = when(data.concierge_type ?: return@setSafeOnClickListener) {
                            "PURCHASE" -> onClickPurchase
                            "TURNDOWN" -> onClickCleanUp
                            "MAKEUP" -> onClickCleanUp
                            "RESERVE" -> onClickReserve
                            "GREENCARD" -> onClickGreenCard
                            "DND" -> onClickDND
                            "IMMEDIATE" -> {
                                if(!data.isValidOrderTime()) {
                                    return@setSafeOnClickListener
                                } else {
                                    // IMMEDIATE is the only type whose tap also checks the day
                                    // limit, using the same consecutive-stay rule as bindData.
                                    val isExceedDay = if(data.isConsecutiveStayConcierge() && data.exceed_one_day == 1) {
                                        false
                                    } else {
                                        data.exceed_one_day == 1
                                    }
                                    if(isExceedDay) {
                                        return@setSafeOnClickListener
                                    }
                                    onClickImmediate
                                }
                            }
                            "BASIC" -> {
                                // BASIC items without options only open purchase in the alternate
                                // theme. Otherwise the tap is ignored, and quantity is set through
                                // the plus and minus controls.
                                if(!data.hasOption()) {
                                    if(DoWhatUserConstants.usesAlternateTheme()) {
                                        onClickPurchase
                                    } else {
                                        return@setSafeOnClickListener
                                    }
                                } else {
                                    onClickPurchase
                                }
                            }
                            else -> return@setSafeOnClickListener
                        }

                        // Exceptions thrown by the chosen callback are caught and dropped here.
                        cAction(data)

                    } catch (e: Exception) {

                    }
                }

                // Plus and minus are not checked against order time or end-of-sales flags. The
                // adapter does not change data.count itself, so the number shown changes only when
                // the row is bound again.
                frameLayoutPlus.setSafeOnClickListener {
                    onClickPlus(data)
                }

                frameLayoutMinus.setSafeOnClickListener {
                    onClickMinus(data)
                }
            }
        }


    }

}
