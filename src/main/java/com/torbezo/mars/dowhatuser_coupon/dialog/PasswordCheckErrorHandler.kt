/*
 * Turns a failed password check into a localized on-screen message chosen by the error text.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger

internal class PasswordCheckErrorHandler(private val detail: DialogCouponDetail) {
    suspend fun handle(e: Throwable) {
        // err01 is tested before err02, so a message holding both shows the wrong-password text;
        // any other message, including null, falls back to the localized exception.
        ErrorLogger.LogSink.showMessage(
            detail.context,
            if (e.message?.contains("err01") == true) LanguageUtils.getLocalizedText(
                "myhotel_00_start_05_join_26",
                "비밀번호가 맞지 않습니다."
            )
            else if (e.message?.contains("err02") == true) LanguageUtils.getLocalizedText(
                "botlang_1686810698141",
                "사용 가능한 요일이 아닙니다."
            )
            else LanguageUtils.localizeException(e)
        )
    }
}
