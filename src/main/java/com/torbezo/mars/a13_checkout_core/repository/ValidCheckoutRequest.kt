package com.torbezo.mars.a13_checkout_core.repository

import app.checkout.api.CheckOutApi
import response.ResponseUnwrapper

/**
 * 체크아웃 가능 여부를 서버에 조회하고 응답을 결과 객체로 변환한다.
 */
internal suspend fun CheckoutRepositoryImpl.requestValidCheckout() =
    ResponseUnwrapper.unwrap(
        api
            .createApi(CheckOutApi::class.java)
            .checkValidCheckout(myInfo.roomKey, myInfo.authCode),
    )
