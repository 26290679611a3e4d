/*
 * Keeps a door lock token and check-in data as a LitePal database row, with a companion loader
 * that reads stored rows through DatabaseHelper.
 */
package mars.nomad.com.a11_iot_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

import database.DatabaseHelper

/**
 * Both parameters default to empty strings, so the JVM class also gets a no-argument constructor.
 */
data class DbDoorLock(var token: String? = "", var checkin_data: String? = "") :
        DataSupport(), Serializable {

    override fun toString(): String {
        return "DbDoorLock(token=$token, checkin_data=$checkin_data)"
    }

    companion object {
        fun loadData(): List<DbDoorLock> {
            return DatabaseHelper.getList(DbDoorLock::class.java)
        }
    }
}
