package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.db.CompanyData2020
import mars.nomad.com.dowhatuser_common.db.CustomerData2020
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import database.DatabaseHelper
import app.api.UserCheckInApi

class CheckInRepositoryImpl(
    val mApi: UserCheckInApi,
    val networkController: UserNetworkController,
    val myInfo : UserSession
) : SettingsRepository {

    override fun clearSettings() {

        try {

            // A failure clearing check-in info is ignored so the other tables are still cleared.
            try {
                DatabaseHelper.clearTable(DbUserCheckInInfo::class.java)
            } catch (ignore: Exception) {

            }
            // Each reload after a clear passes true, refreshing the session from the now empty
            // table.
            myInfo.loadCheckIn(true)

            DatabaseHelper.clearTable(CompanyData2020::class.java)
            myInfo.loadCompany(true)

            DatabaseHelper.clearTable(RoomData2020::class.java)
            myInfo.loadRoom(true)

            DatabaseHelper.clearTable(HotelData2020::class.java)
            myInfo.loadHotel(true)

            DatabaseHelper.clearTable(CustomerData2020::class.java)
            myInfo.loadCustomer(true)
        } catch (ignore: Exception) {

        }
    }

    /**
     * The task runs on Dispatchers.IO and emits a single result.
     */
    override fun checkInAsUser(newSetting: String?, touchScreen: Boolean): Flow<Any> = flow {
        emit(checkInAsUserTask(newSetting, this@CheckInRepositoryImpl, touchScreen))
    }.flowOn(Dispatchers.IO)

    override fun tryAutoCheckInAsUser(): Flow<Any> = flow {
        emit(
            tryAutoCheckInAsUserTask(this@CheckInRepositoryImpl)
        )
    }.flowOn(Dispatchers.IO)

    override fun isUserCheckedIn(): Flow<Any> = flow {
        emit(
            isUserCheckedInTask(this@CheckInRepositoryImpl)
        )
    }.flowOn(Dispatchers.IO)

    companion object {
        // Drops leading characters until the rest parses as an int
        fun parseIntSkippingPrefix( s:String):Int {
            try {
                return s.toInt()
            } catch (ex: NumberFormatException) {
                val newString = s.substring(1, s.length - 1 + 1)
                return parseIntSkippingPrefix(newString)
            }
        }
    }
}
