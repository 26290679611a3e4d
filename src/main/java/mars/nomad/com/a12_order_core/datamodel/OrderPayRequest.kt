package mars.nomad.com.a12_order_core.datamodel

import java.io.Serializable

/**
 * Every field is nullable with a default, so an instance can be built empty and filled in step by
 * step; length limits in the field notes are not enforced here.
 */
data class OrderPayRequest(
        var scheme:String? = "" //리다이렉션 URL 호스트 명
        , var payMethod:String? = "" //지불수단 [CARD:신용카드 HPP:휴대폰결제 BANK:계좌이체  VBANK:가상계좌 CMS:자동납부 CULTURE:문화상품권 BOOK:도서문화상품권  GAMIN:게임문화상품권]
        , var goodsCnt:Int? = 0 //상품수
        , var goodsName:String? = "" //상품명  :40자이내
        , var amt:Int? = 0 //거래금액
        , var moid:String? = "" //주문번호  :40자이내
        , var buyerName:String? = "" //구매자명  :30자이내
        , var buyerEmail:String? = "" //구매자Email :60자이내
        , var buyerTel:String? = "" //구매자 전화번호  :20자이내
        ): Serializable
