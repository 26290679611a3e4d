/*
 * Stores a user's check-in credentials with LitePal and derives a QR string and a guest flag from
 * them.
 */
package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable

import org.litepal.crud.DataSupport

data class DbUserCheckInInfo(
    var companySeq: String = "",
    var authCode: String = "00000",
    var didEvaluate: Boolean = false,
    var isSlave: Int = 0
) : DataSupport(), Serializable {

    /**
     * Plain concatenation with no separator: companySeq "12" and authCode "345" give "12345".
     */
    fun getQrCode(): String = "$companySeq$authCode"

    /**
     * A newly built record counts as a guest, because authCode's default equals TEMP_CHECKIN_CODE.
     */
    fun isGuest(): Boolean = (authCode == TEMP_CHECKIN_CODE)

    companion object {
        const val TEMP_CHECKIN_CODE = "00000"
    }
}
