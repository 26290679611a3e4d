/*
 * Binds one order-history row: date, robot marker, title, coupon and total prices, the nested list
 * of ordered items, and the cancel and review clicks. bind runs bindDetails first, then the
 * status-button and memo/refuse helpers, then the coupon row, item list and click listeners. Each
 * stage catches and logs its own exceptions, so a bad field leaves the row partly filled instead
 * of crashing the list. The user session is only resolved from Koin when a row has no position
 * data.
 */
package mars.nomad.com.dowhatuser_order.p0_history.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils

import mars.nomad.com.a12_order_core.datamodel.OrderHistory
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_order.p0_history.adapter.OrderDetailAdapter
import mars.nomad.com.l4_dialog.NsAlertDialog

import logging.ErrorLogger
import text.validation.CouponFormatter

import org.json.JSONObject
import org.koin.core.KoinComponent

import app.order.payment.OrderHistoryBinding

class OrderHistoryViewHolder(
        private val binding: OrderHistoryBinding,
        context: Context,
        val onClickCancel: (OrderHistory) -> Unit = {},
        private val onClickReview: (Unit) -> Unit = {}
) : OrderHistoryViewHolder2(binding, context), KoinComponent {

    // Resolved from Koin on first read; the NONE mode does no locking, so it must only be read
    // from one thread.
    private val roomInfoLazy: Lazy<UserSession> = lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }

    override fun bind(item: OrderHistory) {
        try {
            bindDetails(item)
            // A null status is handled as "WAIT", so rows without a status show the waiting state.
            val parsedOrderStatus = item.status ?: "WAIT"
            bindStatusButtons(
                true,
                parsedOrderStatus,
                item,
                binding.cardViewWait,
                binding.cardViewProgessCheck,
                binding.cardViewProgessFinish,
                binding.linearLayoutProgress,
                binding.linearLayoutRefuse,
                binding.textViewRefuse,
                binding.cardViewCancel,
                binding.btnBottomHalf,
                binding.CardViewGoToWriteReview,
                binding.btnBottomFullTitle,
                binding.btnCancelLayoutHalf,
                binding.btnCancelLayoutFull,
                binding.btnCancelTitleHalf,
                binding.btnCancelTitleFull
            )
            bindMemoAndRefuse(
                true,
                item,
                binding.linearLayoutMemo,
                binding.linearLayoutCancelReason,
                binding.textViewMemo,
                binding.textViewCancelReason,
                binding.underLineTotal,
                binding.layoutRefuseReason,
                binding.txtRefuseReason,
                binding.btnDeleteRefuse,
            )

            // The coupon row shows only for a positive uiCouponPrice; zero hides it.
            setViewGroupVisibility(binding.linearLayoutCoupon, item.uiCouponPrice > 0)

            try {
                binding.recyclerView.apply {
                    // A fresh layout manager and adapter are built on every bind, so a recycled
                    // holder never keeps the previous order's items.
                    layoutManager = LinearLayoutManager(this@OrderHistoryViewHolder.context)
                    val adapter = OrderDetailAdapter(false)
                    this.adapter = adapter
                    adapter.submitList(item.itemListOrder)
                }
            } catch (ignore: Exception) {
                ErrorLogger.intercept(ignore)
            }
            binding.cardViewCancel.setSafeOnClickListener {
                // Cancel first opens a two-choice dialog; the trailing lambda, which passes this
                // row's item to onClickCancel, is handed to the dialog as its action.
                NsAlertDialog.showDefaultTwoChoiceDialog(
                    context,
                    LanguageUtils.getLocalizedText("myhotel_10_order_01_request_06", null)
                ) {
                    onClickCancel(item)
                }
            }
            binding.CardViewGoToWriteReview.setSafeOnClickListener {
                onClickReview(Unit)
            }
        } catch (ignore: Exception) {
            // An exception here skips every later step, so if a helper throws, the click listeners
            // are not attached for this row.
            ErrorLogger.intercept(ignore)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindDetails(item: OrderHistory) {
        try {
            binding.textViewDate.text = formatRegDateTimeShort(item)
            setViewGroupVisibleOrHidden(
                binding.linearLayoutRobot,
                isVisible = item.use_robot == 1
            )
            // REG
            binding.textViewDate.text = try {
                // This overwrites the short date set above. Any parse failure, including a null
                // reg_date turned into "", leaves the date empty rather than keeping the short
                // form.
                if (DoWhatUserConstants.useCustomOrderDisplay)
                    formatRegDateTime(item)
                else
                    DateUtils.dateTimeWithDayFormat.format(DateUtils.serverDateTimeFormat.parse(item.reg_date ?: "")!!)
            } catch (e: Exception) {
                ""
            }
            // The location row is hidden when useSpacedWonPrice is set; when useCustomOrderDisplay
            // is off, the check below overrides this.
            setViewGroupVisibleOrHidden(
                binding.linearLayoutLocation,
                isVisible = !DoWhatUserConstants.useSpacedWonPrice
            )

            // TITLE
            binding.textViewTitle.text = run {
                // position_data is parsed as JSON; outletTitle and positionName are joined with a
                // space. A missing key throws, and the outer catch then skips the prices and every
                // field after them. Without position data the title is "ROOM " plus the session's
                // room name, which prints "null" when there is no room.
                val hasPosition = item.position_data != null
                val positionData = if (hasPosition) item else null
                if (positionData != null) {
                    val jsonPosition = JSONObject(positionData.position_data!!)
                    "${jsonPosition.getString("outletTitle")} ${
                        jsonPosition.getString(
                            "positionName"
                        )
                    }"
                } else {
                    "ROOM ${roomInfoLazy.value.getRoom()?.room_name}"
                }
            }

            // For a formatted coupon value X, the three branches print "(-) X 원", "-X원" or "(-) ￦
            // X". The spaced flag wins if both flags are set.
            binding.textViewCouponPrice.text = if (DoWhatUserConstants.useSpacedWonPrice)
                "(-) ${CouponFormatter.formatPriceWithCurrency(item.uiCouponPrice)} ${LanguageUtils.getLocalizedText(
                    "text_won", "원"
                )}"
            else if (DoWhatUserConstants.useCompactWonPrice)
                "-${CouponFormatter.formatPriceWithCurrency(item.uiCouponPrice)}${LanguageUtils.getLocalizedText(
                    "text_won", "원"
                )}"
            else
                "(-) ￦ ${CouponFormatter.formatPriceWithCurrency(item.uiCouponPrice)}"

            // The custom display puts the localized won text after the amount; otherwise the ￦
            // sign goes before it.
            binding.textViewTotalPrice.text = if (DoWhatUserConstants.useCustomOrderDisplay)
                "${CouponFormatter.formatPriceWithCurrency(item.uiOrderTotalPrice)}${LanguageUtils.getLocalizedText(
                    "text_won", "원"
                )}"
            else
                "￦ ${CouponFormatter.formatPriceWithCurrency(item.uiOrderTotalPrice)}"

            if (!DoWhatUserConstants.useCustomOrderDisplay) {
                // The wait count text is filled in, but its row is always hidden in this branch.
                binding.textViewWaitCount.text = item.waitCnt.toString()
                setViewGroupVisibleOrHidden(
                    binding.linearLayoutWaitCount,
                    isVisible = false
                )
            }
            // The location row shows when the hotel takes order locations.
            if (!DoWhatUserConstants.useCustomOrderDisplay) {
                // The row shows only when DoWhatAccessUtil.useOrderLocation() is true, which
                // replaces the visibility set from useSpacedWonPrice.
                setViewGroupVisibleOrHidden(
                    binding.linearLayoutLocation,
                    DoWhatAccessUtil.useOrderLocation()
                )
            }

        } catch (ignore: Exception) {
            ErrorLogger.intercept(ignore)
        }
    }
}
