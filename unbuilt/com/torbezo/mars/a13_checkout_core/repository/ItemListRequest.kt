package com.torbezo.mars.a13_checkout_core.repository

import checkoutapi.CheckoutApi
import com.torbezo.al4_languagepack.value.LanguageUtils
import response.ResponseUnwrapper

/**
 * 현재 언어 설정으로 체크아웃 항목 목록을 조회하고 응답을 결과 객체로 변환한다.
 */
internal suspend fun CheckoutRepositoryImpl.requestItemList() =
    ResponseUnwrapper.unwrap(
        api
            .create(CheckoutApi::class.java)
            .getCheckoutItemList(
                myInfo.getServiceCode(),
                myInfo.getStoreCode(),
                myInfo.getUserKey(),
                myInfo.getAccessToken(),
                LanguageUtils.getLanguageDisplayName(null),
            ),
    )
