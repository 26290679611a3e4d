package com.torbezo.mars.a13_checkout_core.repository

import checkoutapi.CheckoutApi
import response.ResponseUnwrapper

/**
 * 체크아웃 주문 내역을 서버에 조회하고 응답을 결과 객체로 변환한다.
 */
internal suspend fun CheckoutRepositoryImpl.requestCheckoutOrder() =
    ResponseUnwrapper.unwrap(
        api
            .create(CheckoutApi::class.java)
            .checkoutOrder(myInfo.getServiceCode(), myInfo.getStoreCode(), myInfo.getUserKey(), myInfo.getAccessToken()),
    )
