/*
 * Extension shortcuts over DatabaseHelper for single-row and whole-table LitePal storage.
 */
package database

import org.litepal.crud.DataSupport

/** Stores this row as the only one of its class (the check-in tables hold one row each). */
fun <T : DataSupport> T.saveToDb(): Boolean {
    // Deleting first keeps one row per class; if save then fails, false is returned and the table
    // is left empty.
    DatabaseHelper.deleteAll(javaClass)
    return save()
}

/** Deletes every row of the class. */
inline fun <reified T : DataSupport> clearTable(): Int = DatabaseHelper.clearTable(T::class.java)

/** Replaces the rows of the class with this list. */
inline fun <reified T : DataSupport> List<T>.saveAll() = DatabaseHelper.saveAll(T::class.java, this)
