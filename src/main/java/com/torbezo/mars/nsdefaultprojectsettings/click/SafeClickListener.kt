package com.torbezo.mars.nsdefaultprojectsettings.click

import android.os.SystemClock
import android.view.View

/**
 * 이 클래스는 View에 대해 빠른 중복 클릭(더블/트리플 등)을 방지하기 위한 [View.OnClickListener] 래퍼입니다.
 *
 * @property debounceMillis 클릭 간 최소 허용 시간(ms). 기본값은 1000ms(1초).
 * @property onSafeCLick 실제 클릭 이벤트를 처리할 콜백 함수.
 */
class SafeClickListener(
    private val debounceMillis: Int = 1000,
    private val onSafeCLick: (View) -> Unit // 클릭된 View를 인자로 받는 함수
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        // 현재 시간과 마지막 클릭 시각을 비교하여 debounceMillis 이내의 연속 클릭은 무시
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return

        // 클릭 시간 갱신
        lastClickTime = SystemClock.elapsedRealtime()

        // 외부에서 주입된 실제 클릭 처리 로직 호출
        onSafeCLick(v)
    }
}
