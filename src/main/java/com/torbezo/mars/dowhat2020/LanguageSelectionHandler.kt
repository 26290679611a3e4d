package com.torbezo.mars.dowhat2020

/**
 * 언어 선택 시 콜백.
 * 확인 다이얼로그 결과가 오면 finishAffinity 호출.
 */
internal fun ActivityRoot.handleLanguageSelected(language: String) {
    // finishAffinity runs only from the confirm callback and closes every activity in this task.
    showConfirmDialog(language) {
        this.finishAffinity()
    }
}
