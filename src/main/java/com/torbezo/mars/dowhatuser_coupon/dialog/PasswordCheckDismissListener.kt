package com.torbezo.mars.dowhatuser_coupon.dialog

/**
 * PasswordCheckDismissListener - 비밀번호 체크 다이얼로그 콜백 (동작 없음)
 */
object PasswordCheckDismissListener : (Unit) -> Unit {

    /**
     * Returns Unit and does nothing, so dismissing causes no side effect.
     */
    override fun invoke(it: Unit) = Unit
}
