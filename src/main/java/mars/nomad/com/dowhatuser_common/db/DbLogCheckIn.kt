package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable

import org.litepal.crud.DataSupport

/**
 * Stored check-in log entry; date_time defaults to empty rather than null.
 */
data class DbLogCheckIn(var time: Int, var date_time: String? = "") : DataSupport(), Serializable {

    companion object
}
