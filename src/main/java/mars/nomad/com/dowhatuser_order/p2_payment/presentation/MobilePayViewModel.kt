/*
 * Wraps three payment repository calls as cold flows that run on the IO dispatcher, and its
 * companion builds the list of payment choices and holds serializable bodies for a PG web payment
 * and its result. tryPayReady asks a repository to set up a mobile payment. After that,
 * tryPayResult or tryPayResultSanha packs the payment's transaction id, auth key, method and
 * amount with the session's authCode and sends them to one of two endpoints. Nothing is sent until
 * a flow is collected, and each new collection sends the request again.
 */
package mars.nomad.com.dowhatuser_order.p2_payment.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.io.Serializable
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OrderPayResult
import mars.nomad.com.a12_order_core.entity.OrderPayment
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.UserSession
import app.order.OrderCountUseCase
import app.order.OrderPaymentConfirmUseCase
import app.order.OrderPaymentUseCase

class MobilePayViewModel(
    val myInfo: UserSession,
    private val useCaseSetOrderPayReady: OrderCountUseCase,
    private val useCaseGetOrderPayResult: OrderPaymentUseCase,
    private val useCaseGetOrderPayResultSanha: OrderPaymentConfirmUseCase
) : ViewModel() {

    companion object {
        const val PAYMENT_CARD = "CARD"
        const val PAYMENT_CHECKOUT = "CHECKOUT"

        const val PAID_BY_CASH = "PAID_BY_CASH"
        const val PAID_BY_CARD = "PAID_BY_CARD"
        const val PAID_BY_KAKAO = "KAKAO"

        /**
         * Computed once, when the companion is first initialized, so every PgPayResultBody that
         * keeps its default AuthDate gets that same moment rather than its own creation time; if
         * formatting throws, the value is an empty string.
         */
        val now: String = try {
            DateUtils.shortDateWithWeekday
            DateUtils.todayFormat.format(Date(System.currentTimeMillis()))
        } catch (e: Exception) {
            ""
        }

        /**
         * Each value from getUsePayment is cast to String and given a localized label, and any
         * value other than the four listed is labeled as pay at checkout. For example,
         * ["ON-SITE-CARD", "PG"] gives two entries, with the on-site card entry first and
         * selected.
         */
        fun getPaymentOptions(): ArrayList<OrderPayment> {
            val list = ArrayList<OrderPayment>()
            try {
                DoWhatAccessUtil.getUsePayment().forEachIndexed { index, paymentOption ->

                    val label: String = when (paymentOption as String) {
                        "PG" -> LanguageUtils.getLocalizedText(
                            "myhotel_order_payment_02",
                            "카드결제"
                        )

                        "ON-SITE-CASH" -> LanguageUtils.getLocalizedText(
                            "myhotel_order_payment_04",
                            "현장결제(현금)"
                        )

                        "ON-SITE-CARD" -> LanguageUtils.getLocalizedText(
                            "myhotel_order_payment_03",
                            "현장결제(카드)"
                        )

                        "KAKAOPAY" -> LanguageUtils.getLocalizedText(
                            "myhotel_order_payment_06",
                            "카카오페이"
                        )

                        else -> LanguageUtils.getLocalizedText(
                            "myhotel_order_payment_05",
                            "체크아웃 시 결제"
                        )
                    }

                    // Only the option at index 0 starts selected, so the order of usePayment decides
                    // which option is chosen first.
                    list.add(
                        OrderPayment(
                            type = paymentOption,
                            title = label,
                            isSelect = index == 0
                        )
                    )
                }
            } catch (e: Exception) {
                // The error is logged but not rethrown, so entries added before a failure, such as
                // a non-String value failing the cast, are kept and returned; if getUsePayment
                // itself throws, the list is empty.
                ErrorLogger.instance.registerException(e)
            }

            return list
        }

        //PG사결제 호출
        data class PgPayWebBody(
            var scheme: String? = "", //앱 스키마
            var payMethod: String? = "",//지불수단
            var goodsCnt: Int? = 0,//수량
            var goodsName: String? = "",//상품명
            var amt: Int? = 0,//결제 금액
            var moid: String? = "",//주문번호
            var buyerName: String? = "",//구매자명
            var buyerEmail: String? = "",//구매자이메일
            var buyerTel: String? = ""//구매자 전화번호
        ) : Serializable

        //PG사결제 결과 서버 전송
        data class PgPayResultBody(
            var poSeq: Int = 0,//결제키
            var userAuthCode: String = "",//유저인증코드
            var TID: String = "",//PG사 관리 주문번호
            var AuthCode: String = "",//승인번호
            var AuthDate: String = now,//승인일시
            var payMethod: String = "PG",//지불수단
            var MID: String = "YOUR_MERCHANT_ID",//서비스아이디
            var vanCd: String = "NICEPAY",//PG사코드
            var pinNo: String? = "",//카드번호
            var CardQuota: String? = "",//할부
            var FnCd: String? = "", //카드사 코드
            var FnName: String? = "" //카드사명
        ) : Serializable

    }

    /**
     * Each value the repository emits is passed on unchanged, and the upstream work runs on
     * Dispatchers.IO while the collector stays on its own context.
     */
    fun tryPayReady() = flow {
        val query = useCaseSetOrderPayReady.repository.setOrderMobilePay()
        // Rethrowing the caught error ends this flow and hands the exception to whoever collects
        // tryPayReady.
        query.catch {
            throw it
        }.collect {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    fun tryPayResult(
        tid: String,
        authKey: String,
        payMethod: String?,
        payAmount: String?,
        payKey: Int
    ) =
        flow {
            // The arguments are passed by position in this order: payKey, tid, authKey, the
            // session authCode, then method and amount, with a null method or amount sent as an
            // empty string.
            val aOrderResult =
                OrderPayResult(
                    payKey,
                    tid,
                    authKey,
                    myInfo.authCode,
                    payMethod.orEmpty(),
                    payAmount.orEmpty()
                )
            val query = useCaseGetOrderPayResult.repository.getOrderMobilePaid(aOrderResult)
            query.catch {
                throw it
            }.collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Builds the same OrderPayResult as tryPayResult but sends it through getOrderMobilePaidSanha
     * on the OrderPaymentConfirmUseCase repository, so the caller picks the endpoint by choosing
     * which method to call.
     */
    fun tryPayResultSanha(
        tid: String,
        authKey: String,
        payMethod: String?,
        payAmount: String?,
        payKey: Int
    ) =
        flow {
            val aOrderResult =
                OrderPayResult(
                    payKey,
                    tid,
                    authKey,
                    myInfo.authCode,
                    payMethod.orEmpty(),
                    payAmount.orEmpty()
                )
            val query = useCaseGetOrderPayResultSanha.repository.getOrderMobilePaidSanha(aOrderResult)
            // As in the other flows, an upstream error is rethrown to the collector, and no
            // fallback value is emitted.
            query.catch {
                throw it
            }.collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
}
