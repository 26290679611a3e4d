package com.torbezo.mars.dowhat2020

import android.content.Intent
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import logging.ErrorLogger

/**
 * 앱 전체 재시작.
 * 키 매니저 해제 → 체류 정보 초기화 → 로딩 숨김 → finishAffinity → 새 태스크로 ActivityRoot 시작.
 */
internal fun ActivityRoot.restartApp() {
    try {
        // A failed release is swallowed so that the stay info is still cleared and the restart
        // goes on.
        try {
            (smartKeyViewModel.value as SmartKeyViewModel).clearState()
        } catch (e: Exception) {
            ErrorLogger.Companion
        }
        rootViewModel.myInfo.clearSession()
        hideLoading()
        finishAffinity()
        val intent = Intent(this, ActivityRoot::class.java)
        // Start in a new task because the activities of the current task were finished above.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (e: Exception) {
        ErrorLogger.Companion
    }

}
