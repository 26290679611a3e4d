package com.torbezo.mars.nsdefaultprojectsettings.util

internal object FileCheckerExceptionString : (String) -> String {
    override fun invoke(ext: String): String {
        return "보안정책상 전송이 제한된 파일포멧입니다.\n-제한포멧 : ".plus(ext)
    }
}
