package com.torbezo.mars.a13_checkout_core.repository

import app.checkout.api.CheckOutApi
import response.ResponseUnwrapper

/**
 * 지정한 주문 번호로 체크아웃을 요청하고 응답을 결과 객체로 변환한다.
 */
internal suspend fun CheckoutRepositoryImpl.requestTryCheckout(poSeq: Int) =
    ResponseUnwrapper.unwrap(
        api
            .createApi(CheckOutApi::class.java)
            .tryCheckout(myInfo.companySeq, myInfo.hotelSeq, myInfo.roomKey, myInfo.authCode, poSeq),
    )
