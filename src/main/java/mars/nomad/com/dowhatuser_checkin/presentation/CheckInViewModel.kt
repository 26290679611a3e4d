/*
 * Runs one check-in attempt as a cold Flow. It validates the code, refuses attempts while a stored
 * block time in DbLogCheckIn applies, pads the code to eight characters, then calls checkInAsUser.
 * Each failure raises a stored counter, and a success resets it. Work starts on collection and
 * runs on Dispatchers.IO.
 */
package mars.nomad.com.dowhatuser_checkin.presentation

import androidx.lifecycle.ViewModel
import ci.SessionManager
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import mars.nomad.com.dowhatuser_checkin.exception.CheckInApiException
import mars.nomad.com.dowhatuser_common.db.DbLogCheckIn
import logging.ErrorLogger
import database.DatabaseHelper
import wg.UseCaseGetMemberPrice
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CheckInViewModel(
    private val usecaseCheckInAsUser: SessionManager,
    useCaseGetMemberPrice: UseCaseGetMemberPrice
): ViewModel() {
    companion object

    /**
     * A blank code or an active block throws a plain Exception whose message is a text key.
     */
    fun tryCheckIn(rawCode: String): Flow<Unit> = flow {
        if (rawCode.trim().isNotBlank() == false) throw Exception("myhotel_01_main_01_checkin_02")

        // 頻繁搜尋
        var shouldReject = false
        val dbLog = DbLogCheckIn.queryFirst()
        if (dbLog != null) {
            val datetime = dbLog.date_time
            if (datetime != null && datetime.isNotBlankText()) {
                // If isAfterDate is true for the stored time, the attempt is rejected. Otherwise
                // every log row is deleted, which also clears the failure count.
                if (DateUtils.isAfterDate(dbLog.date_time ?: "")) shouldReject = true
                else DatabaseHelper.deleteAll(DbLogCheckIn::class.java)
            }
        }
        if (shouldReject) throw Exception("myhotel_01_main_01_checkin_10")

        // 格式化VT
        var preVt = rawCode
        val hotelId = "-1"
        if (preVt.length < 8) {
            if (hotelId != "-1") preVt = "$hotelId$preVt"
        }
        // A code like "123" gets paddingLength 5 and becomes "00000123". Codes of eight or more
        // characters pass unchanged.
        if (preVt.length < 8) {
            val paddingLength = 8 - preVt.length
            var prefix = ""
            for (i in 0 until paddingLength) {
                prefix += "0"
            }

            preVt = "$prefix$preVt"
        }

        // check in
        usecaseCheckInAsUser.checkInAsUser(preVt, true).catch {
            try {
                // save log
                val dbLog = DbLogCheckIn.queryFirstOrCreate()
                // A null count is stored as 0. Otherwise it rises by one, so going from 2 to 3
                // reaches the threshold and sets date_time one minute from now.
                dbLog?.time = dbLog?.time?.plus(1) ?: 0
                if ((dbLog?.time ?: 0) >= 3) {
                    val calendar = Calendar.getInstance()
                    calendar.time = Date()
                    calendar.add(Calendar.MINUTE, 1)
                    dbLog?.date_time = DateUtils.parseFormat.format(calendar.time)
                }
                dbLog?.save()
            } catch (e: Exception) {
                ErrorLogger.add(e)
            }

            // catch error
            throw CheckInApiException()
        }.collect {
            try {
                // Success zeroes the count but leaves date_time as stored.
                DbLogCheckIn.queryFirstOrCreate()?.apply {
                    time = 0
                    save()
                }
            } catch (e: Exception) {
                ErrorLogger.add(e)
            }

            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)
}
