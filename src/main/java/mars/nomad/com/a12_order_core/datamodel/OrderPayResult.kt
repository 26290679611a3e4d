package mars.nomad.com.a12_order_core.datamodel

import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.io.Serializable
import java.util.Date

/**
 * Serializable so the result can be passed whole between screens; defaults describe a card payment
 * through the PG route.
 */
data class OrderPayResult(
         var poSeq:Int = 0
        , val paidTid: String? = "" // 결제 상세정보(관리용 트랜잭션 ID)
        , val paidAuth: String? = ""// 결제 def 관련
        , var userAuthCode: String = "" // 결제환결 code
        , var orderPayment: String = "CARD" //결제수단
        , var orderPrice: String = "" // MD_PO_SELL_PRICE -> MD_PO_SELL_PRICE + MD_PO_TIP + MD_PO_CARRY_OUT_FEE
        , val scheme: String? = "" // 결체결과 리턴 url scheme
        , var payDate: String = try {
            /**
             * The timestamp is taken when the object is built, not when payment completes; if
             * formatting throws, payDate falls back to an empty string.
             */
            DateUtils.compactDateTime.format(Date(System.currentTimeMillis()))
        } catch (exception: Exception){ "" } // 결제 일시
        , var payMethod: String = "PG" // 결제구분
        , var MID:String = "YOUR_MERCHANT_ID" // 나이스페이 상점키
        , var vanCd: String = "NICEPAY"//결제사코드
        , var pinNo: String? = "" //결제입력플렛폼종류 [카드:CARD 핸드폰:HPP 계좌이체:BANK 가상계좌:VBANK]
        , var CardQuota: String? = ""//할부개월수
        , var FnCd: String? = ""//카드 코드
        , var FnName: String? = ""//카드 이름
) :Serializable
