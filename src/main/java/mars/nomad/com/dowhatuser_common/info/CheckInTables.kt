/*
 * Gives each check-in table's companion a clear() that wipes the whole table through LitePal.
 */
package mars.nomad.com.dowhatuser_common.info

import mars.nomad.com.dowhatuser_common.db.CompanyData2020
import mars.nomad.com.dowhatuser_common.db.CustomerData2020
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import org.litepal.crud.DataSupport

// Deletes the stored rows of a check-in, one table each (UserSession.clearGuestData).
fun DbUserCheckInInfo.Companion.clear() = DataSupport.deleteAll(DbUserCheckInInfo::class.java)
/**
 * No conditions are passed, so deleteAll removes every row. Each clear() returns the number of
 * rows deleted, which is zero when the table is already empty.
 */
fun RoomData2020.Companion.clear() = DataSupport.deleteAll(RoomData2020::class.java)
fun HotelData2020.Companion.clear() = DataSupport.deleteAll(HotelData2020::class.java)
fun CompanyData2020.Companion.clear() = DataSupport.deleteAll(CompanyData2020::class.java)
fun CustomerData2020.Companion.clear() = DataSupport.deleteAll(CustomerData2020::class.java)
