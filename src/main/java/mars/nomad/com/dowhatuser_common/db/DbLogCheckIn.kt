package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable

import database.DatabaseHelper
import org.litepal.crud.DataSupport

/**
 * Stored check-in log entry; date_time defaults to empty rather than null.
 */
data class DbLogCheckIn(var time: Int, var date_time: String? = "") : DataSupport(), Serializable {

    companion object {
        fun queryFirst(): DbLogCheckIn? = DatabaseHelper.findFirst(DbLogCheckIn::class.java)

        /** The stored log, or a new one with no failures (saved by the caller). */
        fun queryFirstOrCreate(): DbLogCheckIn? = queryFirst() ?: DbLogCheckIn(0)
    }
}
