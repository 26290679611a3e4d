package com.torbezo.mars.a13_checkout_core.repository

import app.checkout.api.CheckOutApi
import com.torbezo.al4_languagepack.value.LanguageUtils
import response.ResponseUnwrapper

/**
 * 현재 언어 설정으로 체크아웃 항목 목록을 조회하고 응답을 결과 객체로 변환한다.
 */
internal suspend fun CheckoutRepositoryImpl.requestItemList() =
    ResponseUnwrapper.unwrap(
        api
            .createApi(CheckOutApi::class.java)
            .getCheckoutItemList(
                myInfo.companySeq,
                myInfo.hotelSeq,
                myInfo.roomKey,
                myInfo.authCode,
                LanguageUtils.getLanguageDisplayName(null),
            ),
    )
