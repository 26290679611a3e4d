/*
 * Models a received push stored through LitePal and routes it by its msgType, position and P3
 * fields. Private predicates compare those fields ignoring case. Each public process method runs
 * its callback only when its predicates match, then returns the same Push, so callers can chain
 * every handler over one message. notificationId and pushMsg derive values from the same fields.
 */
package mars.nomad.com.global.db

import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import java.io.Serializable
import org.litepal.crud.DataSupport

data class Push(
    var msgKey: String? = "",
    var sendId: String? = "",
    var pkgId: String? = "",
    var message: String? = "",

    var senderName: String? = "",
    var msgType: String? = "",
    var P1: String? = "",
    var P2: String? = "",
    var P3: String? = "",
    var P4: String? = "",
    var P5: String? = "",
    var msg: String? = "",
    var position: String? = "",
    var alarmSeq: String? = ""
) : DataSupport(), Serializable {
    companion object {
        const val POSITION_CANCELED_ORDER_USER = "CANCELED_ORDER_USER"
        const val TYPE_COMPLETE = "COMPLETE"
        const val TYPE_CHECKED = "CHECK"
        const val TYPE_REFUSE = "REFUSE"
    }

    /**
     * A null field compared with a non-null constant gives false, so pushes with missing fields
     * never match these checks.
     */
    private fun isCheckIn(): Boolean = position.equals("CHECK_IN_USER", true)

    private fun isCheckOut(): Boolean =
        position.equals("CHECK_OUT_USER", true) || position.equals("STAND_BY_USER", true)

    private fun isCheckType(): Boolean = msgType.equals("CHECK", true)

    private fun isCongestType(): Boolean = msgType.equals("CONGEST", true)

    private fun isCouponPopUp(): Boolean = position.equals("COUPON_SEND_TO_CUSTOMER_USER", true)

    private fun isCouponType(): Boolean = msgType.equals("COUPON", true)

    private fun isEmergency(): Boolean = position.equals("EMERGENCY_MESSAGE_USER", true)

    private fun isEvaluateType(): Boolean = msgType.equals("EVALUATE", true)

    private fun isExpireOrderType() = msgType.equals("EXPIRED_ORDER", true)

    private fun isMessageType(): Boolean = msgType.equals("MESSAGE", true) && isNotBlankText(message)

    private fun isOrderType() = msgType.equals("ORDER", true)

    private fun isRefuseOrder() = P3.equals(TYPE_REFUSE, true)

    private fun isRoomChange(): Boolean = position.equals("CHANGE_ROOM_USER", true)

    private fun isStampType() = msgType.equals("STAMP", true)

    /**
     * Check pushes get 250 and evaluate pushes get 249. Orders and expired orders add the numeric
     * msgKey, so msgKey "12" gives 263, while a null or non-numeric key gives 251.
     */
    val notificationId: Int
        get() = when {
            isCheckType() -> 250
            isOrderType() || isExpireOrderType() -> 251 + (msgKey?.toIntOrNull() ?: 0)
            isEvaluateType() -> 249
            else -> 234
        }

    /**
     * Falls back to msg only when message is null. An empty message is returned as is.
     */
    val pushMsg: String?
        get() = message ?: msg

    fun processCheckIn(onAction: (Push) -> Unit) = apply {
        if (isCheckType() && isCheckIn()) onAction(this)
    }

    fun processCheckOut(onAction: (Push) -> Unit) = apply {
        if (isCheckType() && isCheckOut()) onAction(this)
    }

    fun processCongest(onAction: (Push) -> Unit) = apply {
        if (isCongestType()) onAction(this)
    }

    fun processCoupon(onAction: (Push) -> Unit) = apply {
        if (isCouponType()) onAction(this)
    }

    fun processCouponPopup(onAction: (Push) -> Unit) = apply {
        if (isCouponPopUp()) onAction(this)
    }

    fun processCouponRegister(onAction: (Push) -> Unit) = apply {
        // Uses == rather than the case-insensitive helpers, so differently cased values do not
        // match.
        if (msgType == "COUPON" && position == "COUPON_REGISTER_USER") onAction(this)
    }

    fun processEmergencyMsg(onAction: (Push) -> Unit) = apply {
        if (isMessageType() && isEmergency()) onAction(this)
    }

    fun processEvaluate(onAction: (Push) -> Unit) = apply {
        if (isEvaluateType()) onAction(this)
    }

    fun processNormalMsg(onAction: (Push) -> Unit) = apply {
        if (isMessageType() && !isEmergency()) onAction(this)
    }

    /**
     * Together with processOrderRefuse, this splits ORDER pushes by P3, so exactly one of the two
     * fires for any order.
     */
    fun processOrder(onAction: (Push) -> Unit) = apply {
        if (isOrderType() && !isRefuseOrder()) onAction(this)
    }

    /**
     * Unlike the other process methods, this always invokes onAction with 0 and a type label. An
     * immediate order gives ORDER_USER, a P3 of CHECK or COMPLETE gives P3 itself, a refused order
     * gives REFUSE, and a cancelled expired order gives CANCELED_ORDER_USER. Any other push gives
     * an empty string.
     */
    fun processOrderByPosition(onAction: (Push, Int, String) -> Unit) = apply {
        var type: String? = null
        if (isOrderType()) {
            type = when {
                position == "IMMEDIATE_USER" -> "ORDER_USER"
                // This is an exact-case comparison, so a P3 of "check" falls through to the empty
                // type, while refusal is matched ignoring case.
                P3 == TYPE_CHECKED || P3 == TYPE_COMPLETE -> P3
                isRefuseOrder() -> TYPE_REFUSE
                else -> null
            }
        } else if (isExpireOrderType() && position == POSITION_CANCELED_ORDER_USER) {
            type = POSITION_CANCELED_ORDER_USER
            onAction.invoke(this, 0, type)
            // Returning here keeps onAction from being invoked a second time below.
            return@apply
        }
        onAction.invoke(this, 0, type ?: "")
    }

    fun processOrderRefuse(onAction: (Push) -> Unit) = apply {
        if (isOrderType() && isRefuseOrder()) onAction(this)
    }

    fun processRoomChange(onAction: (Push) -> Unit) = apply {
        if (isCheckType() && isRoomChange()) onAction(this)
    }

    fun processStamp(onAction: (Push) -> Unit) = apply {
        if (isStampType()) onAction(this)
    }
}
