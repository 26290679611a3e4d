package com.torbezo.mars.nsdefaultprojectsettings.util

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import decoder.StringDecoder

class DigestUtils {

    /**
     * 전달받은 문자열(input)을 해시한 뒤 Base64 문자열로 변환한다.
     */
    fun hashToBase64(input: String): String {
        return try {
            val messageDigest = MessageDigest.getInstance(StringDecoder.decode(""))
            messageDigest.update(input.toByteArray())
            val digest = messageDigest.digest()
            Base64.encodeToString(digest, Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
