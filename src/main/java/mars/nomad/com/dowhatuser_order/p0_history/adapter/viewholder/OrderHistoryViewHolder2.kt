/*
 * Binds order-history rows: subclasses of the abstract holder implement bind, and the companion
 * offers static helpers that take an OrderHistory plus the row's views and set their visibility,
 * selection state and text. bindMemoAndRefuse sets the memo, refusal, separator and robot pin
 * sections, then sets the wrapper's visibility from the two inner sections, so that step must come
 * last. bindStatusButtons maps the order status, with a robot delivery timeout treated as
 * CANCELLED, onto the progress cards and the cancel, restart, review and request buttons. The two
 * format helpers turn reg_date into a date string followed by a time with uppercase AM/PM.
 */
package mars.nomad.com.dowhatuser_order.p0_history.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.a12_order_core.datamodel.OrderHistory
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import logging.ErrorLogger

abstract class OrderHistoryViewHolder2(_binding: ViewBinding, val context: Context)
    : RecyclerView.ViewHolder(_binding.root) {

    /**
     * Each subclass fills its own views from history; the companion helpers take those views as
     * parameters, so rows with different layouts can share the same rules.
     */
    abstract fun bind(history: OrderHistory)



    companion object {

        // 공용: memo / refuse / separator / robotPinNum 바인딩
        fun bindMemoAndRefuse(
            allowServiceOrderMemo: Boolean,
            history: OrderHistory,
            memo_layout: LinearLayout,
            linearLayoutRefuse: LinearLayout,
            textViewCustomerMemo: TextView,
            textViewRefuseReason: TextView,
            textViewSeparateLine: View,
            robot_pin: LinearLayout?,
            robot_pin_num: TextView?,
            layoutCustomerMemoRefuseReason: LinearLayout
        ) {
            // Any exception ends the remaining steps and ErrorLogger.default() is called; views
            // changed before the throw keep their new state.
            try {
                // allowServiceOrderMemo 이면 메모 유무만 확인
                val mustShowMemo = allowServiceOrderMemo
                // 최종 보여줄지 여부
                val customerMemoVisible = if (mustShowMemo) {
                    // When memos are allowed, a non-blank memo shows regardless of status or
                    // cancellation. For example, a COMPLETE order with memo text shows it here but
                    // not in the else branch.
                    isNotBlankText(history.customer_memo)
                } else {
                    // 기본 조건: 메모가 있고, 대상 status가 아니고, is_canceled==1 이 아니면 표시
                    isNotBlankText(history.customer_memo) &&
                            !listOf("COMPLETE","CHECK").contains(history.status) &&
                            history.is_canceled != 1
                }

                setViewGroupVisibleOrHidden(memo_layout, customerMemoVisible)
                // The refusal section depends only on refuse_reason being non-blank, whatever the
                // memo rule decided.
                setViewGroupVisibleOrHidden(linearLayoutRefuse, isNotBlankText(history.refuse_reason))

                // Texts are set even when their sections are hidden, so a recycled row does not
                // keep the previous item's memo or reason.
                textViewCustomerMemo.text = history.customer_memo
                textViewRefuseReason.text = history.refuse_reason
                // Layouts without a pin section pass null for both pin views, and the text
                // assignment below uses a safe call.
                setViewGroupVisibleOrHidden(robot_pin, !history.robot_pin_num.isNullOrEmpty())

                robot_pin_num?.text = history.robot_pin_num

                // 구분선: 메모나 거절사유가 있을 때만 표시
                val sepVisible = (isNotBlankText(history.customer_memo) || isNotBlankText(history.refuse_reason))
                        && !DoWhatUserConstants.hideMemoSeparator()
                // The separator follows the raw memo and refuse texts rather than
                // customerMemoVisible, and hideMemoSeparator() turns it off in every case.
                setViewVisibleOrHidden(textViewSeparateLine, sepVisible)

                // This reads isVisible back from the two sections, so it must run after they are
                // set; the wrapper is hidden only when neither section is VISIBLE.
                setViewGroupVisibleOrHidden(
                    layoutCustomerMemoRefuseReason,
                    memo_layout.isVisible || linearLayoutRefuse.isVisible
                )
            } catch (e: java.lang.Exception) {
                ErrorLogger.default()
            }
        }

        // ✅ status 버튼 바인딩(공용)
        fun bindStatusButtons(
            isReserveOrRenew: Boolean,
            status: String?,
            history: OrderHistory,
            linearLayoutWait: CardView,
            linearLayoutCheck: CardView,
            linearLayoutSetDelivery: CardView,
            reviewButtonLayout: LinearLayout,
            linearLayoutRefuse: CardView,
            textViewCancelOrder: TextView,
            cardViewWaitCancel: CardView,
            reservationCancelButtonLayout: LinearLayout?,
            linearLayoutRestart: CardView?,
            buttonLayoutRequest: LinearLayout?,
            imageWait: ImageView?,
            imageCheck: ImageView?,
            checkBadge: TextView?,
            reviewButtonText: TextView?
        ) {
            try {
                // Both check images are hidden first, so a recycled row starts clean; the lines
                // below show only the ones the status needs.
                hideView(imageWait)
                hideView(imageCheck)

                // 자동반송(timeout) 주문은 CANCELLED 로 취급
                val actualStatus =
                    if (history.robot_delivery_timeout == 1) "CANCELLED"
                    else status

                // Reserve/renew rows light the first stage only for WAIT; other rows light it for
                // CHECK too. For example, status CHECK on a normal row selects both the wait and
                // check cards.
                val isWaitOrCheck =
                    if (isReserveOrRenew) actualStatus == "WAIT"
                    else listOf("WAIT","CHECK").contains(actualStatus)

                val isCheck = (actualStatus == "CHECK")

                // 주문 진행 버튼들 상태
                linearLayoutWait.isSelected        = isWaitOrCheck
                // Nullable views are checked before their visibility is made to follow the same
                // flag as the matching card's selection.
                if (imageWait != null) setViewVisibility(imageWait, isWaitOrCheck)

                linearLayoutCheck.isSelected       = isCheck
                if (imageCheck != null) setViewVisibility(imageCheck, isCheck)

                if (checkBadge != null) setViewVisibility(checkBadge, isCheck)
                if (reviewButtonText != null) setViewVisibility(reviewButtonText, isCheck)
                // For a timed-out order, actualStatus is CANCELLED, so none of the wait, check or
                // delivery cards is selected.
                linearLayoutSetDelivery.isSelected = (actualStatus == "COMPLETE")

                val isRefuseState = actualStatus == "REFUSE"

                // With is_canceled and robot_delivery_timeout each 0 or 1, showCancel and
                // showRestart are exact opposites. A refusal, a customer cancel or a timeout moves
                // the row from the first group to the second.
                val showCancel =
                    !isRefuseState &&
                            history.is_canceled == 0 &&
                            history.robot_delivery_timeout == 0
                setViewGroupVisibleOrHidden(reviewButtonLayout, showCancel)

                val showRestart =
                    isRefuseState ||
                            history.is_canceled == 1 ||
                            history.robot_delivery_timeout == 1
                setViewGroupVisibleOrHidden(linearLayoutRefuse, showRestart)

                // 버튼 텍스트
                textViewCancelOrder.text = when {
                    // Order matters here: the timeout label beats the customer-cancel label when
                    // both flags are 1. A row with neither flag, such as a REFUSE row, falls
                    // through to the hotel-cancel label.
                    history.robot_delivery_timeout == 1 ->
                        LanguageUtils.getLocalizedText("botlang_1659429119586", "자동반송")
                    history.is_canceled == 1 ->
                        LanguageUtils.getLocalizedText("myhotel_10_order_01_request_05", "고객취소")
                    else ->
                        LanguageUtils.getLocalizedText("myhotel_10_order_01_request_04", "호텔취소")
                }

                // The wait-cancel card shows only while the order is still WAIT and not cancelled.
                val showWaitCancel =
                    (actualStatus == "WAIT") && history.is_canceled == 0
                setViewGroupVisibleOrHidden(cardViewWaitCancel, showWaitCancel)

                // The reservation cancel button disappears once the order is cancelled, completed
                // or refused.
                val cancelExposure =
                    (history.is_canceled == 0 &&
                            actualStatus != "COMPLETE" &&
                            actualStatus != "REFUSE")
                setViewGroupVisibleOrHidden(
                    reservationCancelButtonLayout,
                    cancelExposure
                )

                // For CHECK, showWaitCancel is already false, so these lines only change how the
                // card is hidden: reserve/renew rows keep its space as INVISIBLE, and other rows
                // pass it to hideViewGroup.
                if (isCheck) cardViewWaitCancel.visibility = View.INVISIBLE
                if (isCheck && !isReserveOrRenew) {
                    hideViewGroup(cardViewWaitCancel)
                }

                // The last card (the order history's write-review card) shows for a delivered
                // room-service order only.
                setViewGroupVisibleOrHidden(
                    linearLayoutRestart,
                    history.order_type == "ROOMSERVICE" && actualStatus == "COMPLETE"
                )

                // The alternate theme shows the request buttons only while WAIT and not cancelled.
                // The default theme allows any status that is not cancelled, REFUSE or CANCELLED,
                // so CHECK and COMPLETE rows keep them.
                if (DoWhatUserConstants.isAlternateTheme()) {
                    buttonLayoutRequest?.visibility =
                        if (actualStatus == "WAIT" && history.is_canceled == 0)
                            View.VISIBLE
                        else
                            View.GONE
                } else {
                    val canRequest =
                        history.is_canceled == 0 &&
                                actualStatus != "REFUSE" &&
                                actualStatus != "CANCELLED"
                    setViewGroupVisibleOrHidden(buttonLayoutRequest, canRequest)
                }
            } catch (e: java.lang.Exception) {
                ErrorLogger.default()
            }
        }

        // reg_date 를 날짜 + 12시간제 시간 문자열로 변환 (am/pm 은 대문자)
        fun formatRegDateTime(history: OrderHistory): String {
            // A null reg_date is parsed as an empty string, and any parse failure becomes null
            // instead of propagating.
            val parsed = try {
                DateUtils.sdfParse.parse(history.reg_date ?: "")
            } catch (e: Exception) {
                null
            }
            val datePart = parsed?.let { DateUtils.sdfIsoDateW.format(it) }
            // Lowercase am/pm from the time pattern are uppercased; markers in any other case or
            // language are left unchanged.
            val timePart = parsed?.let { DateUtils.sdfTime12.format(it)
                .replace("am","AM").replace("pm","PM") }
            return "$datePart $timePart"
        }


        // Parses the same way as formatRegDateTime; only the time formatter differs, sdfAmpmTime12
        // instead of sdfTime12.
        fun formatRegDateTimeShort(history: OrderHistory): String {
            val parsed = try {
                DateUtils.sdfParse.parse(history.reg_date ?: "")
            } catch (e: Exception) {
                null
            }
            val datePart = parsed?.let { DateUtils.sdfIsoDateW.format(it) }
            val timePart = parsed?.let { DateUtils.sdfAmpmTime12.format(it)
                .replace("am","AM").replace("pm","PM") }
            return "$datePart $timePart"
        }


    }
}
