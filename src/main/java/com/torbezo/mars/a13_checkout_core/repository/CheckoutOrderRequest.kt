package com.torbezo.mars.a13_checkout_core.repository

import app.checkout.api.CheckOutApi
import response.ResponseUnwrapper

/**
 * 체크아웃 주문 내역을 서버에 조회하고 응답을 결과 객체로 변환한다.
 */
internal suspend fun CheckoutRepositoryImpl.requestCheckoutOrder() =
    ResponseUnwrapper.unwrap(
        api
            .createApi(CheckOutApi::class.java)
            .checkoutOrder(myInfo.companySeq, myInfo.hotelSeq, myInfo.roomKey, myInfo.authCode),
    )
