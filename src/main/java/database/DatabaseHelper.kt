/*
 * Thin object over LitePal's static DataSupport calls, where several names share one body. find,
 * findFirst, findOne and load all return the first row, and delete, clearTable and deleteAll all
 * empty a table and return the count.
 */
package database

import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import org.litepal.crud.DataSupport

/** The LitePal calls of the app under the names its callers use: one table per entity class. */
object DatabaseHelper {
    /** The first stored row of the class, or null. */
    fun <T> find(cls: Class<T>): T? = DataSupport.findFirst(cls)

    fun <T> findFirst(cls: Class<T>): T? = DataSupport.findFirst(cls)

    fun <T> findOne(cls: Class<T>): T? = DataSupport.findFirst(cls)

    @JvmStatic
    fun <T> load(cls: Class<T>): T? = DataSupport.findFirst(cls)

    fun <T> getList(cls: Class<T>): List<T> = DataSupport.findAll(cls)

    fun <T> selectAll(cls: Class<T>): List<T> = DataSupport.findAll(cls)

    /** Deletes every row of the class; returns how many. */
    fun deleteAll(cls: Class<*>): Int = DataSupport.deleteAll(cls)

    fun delete(cls: Class<*>): Int = deleteAll(cls)

    fun clearTable(cls: Class<*>): Int = deleteAll(cls)

    /** Makes the class's table, which LitePal does on its first use. */
    fun createTable(cls: Class<*>) {
        // The result is discarded; only the query's side effect matters.
        DataSupport.findFirst(cls)
    }

    /**
     * A null entity saves nothing and reports false.
     */
    fun save(entity: DataSupport?): Boolean = entity?.save() ?: false

    fun insert(entity: DataSupport): Boolean = entity.save()

    /** Replaces the rows of the class with the list. */
    fun <T : DataSupport> saveAll(cls: Class<T>, list: List<T>?) {
        deleteAll(cls)
        // A null list clears the table and saves nothing.
        DataSupport.saveAll(list.orEmpty())
    }

    /** Keeps one auto-login row: this one. */
    fun saveAutoLoginInfo(info: AutoLoginInfo) {
        // Clearing first makes this the row that find returns once it is saved.
        deleteAll(AutoLoginInfo::class.java)
        info.save()
    }

    /** Stores the room; clears the stored one when the room is null. */
    fun saveRoom(room: RoomData2020?) {
        // Only null clears the table; a non-null room is saved next to any rows already stored.
        if (room == null) deleteAll(RoomData2020::class.java) else room.save()
    }
}
