/*
 * Stores login credentials and a session ID in the LitePal database, AES-encrypting the four
 * string fields while leaving lastLoginTime and hotelMode in plain form.
 */
package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable

import org.litepal.annotation.Encrypt
import org.litepal.crud.DataSupport

/**
 * Litepal 이용한 AutoLoginInfo 객체
 */
data class AutoLoginInfo(
        @Encrypt(algorithm = "AES")
        var joinType: String,
        @Encrypt(algorithm = "AES")
        var loginId: String,
        @Encrypt(algorithm = "AES")
        var password: String,
        @Encrypt(algorithm = "AES")
        var sessionId: String,
        var lastLoginTime: Long = 0L,
        var hotelMode: Boolean = false): DataSupport(), Serializable {
        /**
         * Returns the first saved row, or null when no row has been saved.
         */
        companion object { fun findFirst() = DataSupport.findFirst(AutoLoginInfo::class.java)
        }
}
