/*
 * Persists one room's green card setting through LitePal, and is Serializable.
 */
package mars.nomad.com.dowhatuser_common.db

import org.litepal.crud.DataSupport
import java.io.Serializable

data class GreenCardMy2020(
    var room_seq: Int,
    var greencard_seq: Int,
    var reg_date: String?,
    var greencard_setup: String?
) : DataSupport(), Serializable {

    /**
     * Empty, but it lets companion extension functions be called on the class name.
     */
    companion object
}
