package com.torbezo.mars.a13_checkout_core.repository

import checkoutapi.CheckoutApi
import response.ResponseUnwrapper

/**
 * 지정한 주문 번호로 체크아웃을 요청하고 응답을 결과 객체로 변환한다.
 */
internal suspend fun CheckoutRepositoryImpl.requestTryCheckout(poSeq: Int) =
    ResponseUnwrapper.unwrap(
        api
            .create(CheckoutApi::class.java)
            .tryCheckout(myInfo.getServiceCode(), myInfo.getStoreCode(), myInfo.getUserKey(), myInfo.getAccessToken(), poSeq),
    )
