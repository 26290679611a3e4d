/*
 * Holds a session id, token and device id as a LitePal-persisted, serializable row.
 */
package mars.nomad.com.global.db

import java.io.Serializable
import org.litepal.crud.DataSupport

data class GlobalSession(
    var sessionId: String,
    var token: String,
    var deviceId: String
) : DataSupport(), Serializable {
    companion object
}
