/*
 * Binds one booking entry of the order history into its row. bind first sets the status buttons,
 * then the memo and refusal reason, then the dates and prices through bindDetails, and last
 * attaches the cancel handler. Any exception during binding is swallowed, so a bad record leaves a
 * partly filled row instead of crashing the list.
 */
package mars.nomad.com.dowhatuser_order.p0_history.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate
import app.order.payment.BookingHistoryBinding
import mars.nomad.com.a12_order_core.datamodel.OrderHistory
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.NsAlertDialog
import text.validation.CouponFormatter

class BookingHistoryViewHolder(
    private val binding: BookingHistoryBinding,
    context: Context,
    private val onClickCancel: (OrderHistory) -> Unit = {}
) : OrderHistoryViewHolder2(binding, context) {

    override fun bind(data: OrderHistory) {
        with(binding) {
            try {
                // 상태 기반 UI 설정 (SpecialViews가 없음)
                val status = data.status ?: "WAIT"
                // Booking rows have no check-in state or special views, so the shared status and
                // memo helpers get a fixed false flag and null for the views this layout lacks.
                val isCheckIn = false
                val specialViews = null

                bindStatusButtons(
                    isCheckIn, status, data,
                    cardViewWait, cardViewProgessCheck, cardViewProgessFinish,
                    linearLayoutProgress, linearLayoutRefuse, textViewRefuse, cardViewCancel,
                    specialViews, null, null, null, null, null, null
                )

                // 메모/거절 사유 표시
                bindMemoAndRefuse(
                    isCheckIn,
                    data,
                    linearLayoutMemo,
                    linearLayoutCancelReason,
                    textViewMemo,
                    textViewCancelReason,
                    underLineTotal,
                    null,
                    null,
                    linearLayoutButtons
                )

                // 예약 상세 정보 바인딩 (예: 날짜, 아이템명, 가격)
                bindDetails(data)

                // 취소 버튼 클릭 리스너
                cardViewCancel.setSafeOnClickListener {
                    // The cancel callback runs only after the user confirms the localized
                    // two-choice prompt; dismissing it does nothing.
                    NsAlertDialog.showDefaultTwoChoiceDialog(
                        context,
                        LanguageUtils.getLocalizedText("myhotel_03_smart_order_04_reservation_10", null)
                    ){
                        // Each bind sets a new listener, so the callback gets the order bound at
                        // the time of the click.
                        onClickCancel(data)
                    }
                }

            } catch (e: Exception) {
            }
        }
    }

    /** 예약 상세 정보 바인딩 */
    @SuppressLint("SetTextI18n")
    fun bindDetails(data: OrderHistory) {
        // A failure on any field stops the fields after it from being set but is otherwise
        // ignored.
        try {
            with(binding) {
                // 등록 일시
                textViewRegDateTime.text = if (DoWhatUserConstants.isDomesticFormat()) {
                    // Domestic format uses the full registration timestamp, and other formats use
                    // the short one.
                    formatRegDateTime(data)
                } else {
                    formatRegDateTimeShort(data)
                }

                // 할인 가격 계산
                textViewDiscountPrice.text = "(-) ￦ ${CouponFormatter.formatPrice(data.order_price - (data.coupon_price ?: 0))}"
                // Domestic format appends the localized won word after the amount, and other
                // formats put the ￦ sign before it; the price below follows the same rule.
                textViewCouponPrice.text = if (DoWhatUserConstants.isDomesticFormat()) {
                    "${CouponFormatter.formatPrice(data.coupon_price)} ${LanguageUtils.getLocalizedText("text_won", "원")}"
                } else {
                    "￦ ${CouponFormatter.formatPrice(data.coupon_price)}"
                }

                // 아이템명
                textViewItemName.text = data.itemListBooking?.itemName ?: ""

                // 예약 시작 일시
                textViewWantStart.text = try {
                    // A null want_start is parsed as an empty string, which fails. That failure,
                    // or a null parse result turned into an exception by !!, is caught below and
                    // shows an empty text.
                    val startDate = NsDate.parseFormat.parse(data.want_start ?: "")!!
                    // Lower-case am/pm from the history format is shown upper-case, e.g. "3:00 pm"
                    // becomes "3:00 PM".
                    NsDate.dateFormatHistory.format(startDate)
                        .replace("am", "AM")
                        .replace("pm", "PM")
                } catch (e: Exception) {
                    ""
                }

                // 가격
                textViewPrice.text = if (DoWhatUserConstants.isDomesticFormat()) {
                    "${CouponFormatter.formatPrice(data.itemListBooking?.price)} ${LanguageUtils.getLocalizedText("text_won", "원")}"
                } else {
                    "￦${CouponFormatter.formatPrice(data.itemListBooking?.price)}"
                }
            }
        } catch (e: Exception) {
        }
    }
}
