/*
 * Checks a user in from a code whose first three characters name the company, caches the server's
 * company, room, hotel, customer, tab and green card data locally, and reloads the session after
 * each write. checkInAsUser does the network call and storage. The two auto check-in flows replay
 * either the stored code or a fixed code through it, while isUserCheckedIn reads only local state.
 * Failures other than a socket timeout or the no-network message wipe the cached check-in through
 * clearSettings and are then rethrown. All four flows run on Dispatchers.IO.
 */
package mars.nomad.com.dowhatuser_common.repository

import response.unwrap
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import app.api.UserCheckInApi
import database.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.db.CompanyData2020
import mars.nomad.com.dowhatuser_common.db.CustomerData2020
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.db.DoWhatMenuLanguage
import mars.nomad.com.dowhatuser_common.db.GreenCardMy2020
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import logging.ErrorLogger
import database.clearTable
import database.saveAll
import database.saveToDb
import java.net.SocketTimeoutException

/**
 * myInfo is the session cache that every load call refreshes from the database, so each table
 * write is followed by the matching reload.
 */
class CheckInRepositoryImpl(
    val mApi: UserCheckInApi,
    val networkController: UserNetworkController,
    val myInfo : UserSession
) : SettingsRepository {


    override fun checkInAsUser(qrCode: String, isTempCheckIn: Boolean): Flow<String> = flow {
        // A code shorter than three characters makes substring throw before any network call; for
        // example "012AB" splits into "012" and "AB".
        val companySeq = qrCode.substring(0,3)
        val authCode = qrCode.substring(3)

        // Leading zeros are lost here, so "012" is sent as "12", while the stored
        // DbUserCheckInInfo below keeps the raw "012".
        val companySeqInt = parseIntSkippingPrefix(companySeq).toString()

        ErrorLogger.log("[CHECKIN_AS_USER] COMPANY_SEQ:$companySeqInt AUTHCODE:$authCode")

        // Read before the API call so the comparison below sees the previous check-in, not the one
        // about to be saved.
        val currentMyInfo = myInfo.getCheckIn()

        networkController.waitAndRun {
            mApi.checkIn(companySeqInt, authCode).unwrap()
        }.isSuccessSuspend {
            ErrorLogger.log("[CHECKIN_AS_USER] current : ${currentMyInfo?.getQrCode()}, new : $qrCode, isTempCheckIn : $isTempCheckIn")

            /* 체크인 하는 업체가 같은 경우 게스트 여부 사용하고,
             * 체크인 하는 업체가 다른 경우 isTempCheckIn 사용 */
            val isGuestCheckIn =
                if (currentMyInfo?.getQrCode() == qrCode) {
                    ErrorLogger.log("[CHECKIN_AS_USER] isSame : ${currentMyInfo.isSlave}")
                    currentMyInfo.isSlave
                } else {
                    ErrorLogger.log("[CHECKIN_AS_USER] notSame : $isTempCheckIn")
                    // Encoded as 1 or 0 to match the type of isSlave.
                    if (isTempCheckIn) 1 else 0
                }


            // Each section below saves the returned object or, when it is null, clears its table,
            // so no data from an earlier check-in survives.
            DbUserCheckInInfo(
                companySeq,
                authCode,
            ).apply {
                isSlave = isGuestCheckIn
            }.saveToDb()
            myInfo.loadCheckIn(true)
            /* company data */
            it.companyData
                ?.saveToDb()
                ?: clearTable<CompanyData2020>()
            myInfo.loadCompany(true)
            /* room data */
            ErrorLogger.log("[CHECKIN_AS_USER] room : ${it.roomData}")
            it.roomData
                ?.apply {
                    // Permission flags missing from the response default to 1 before saving.
                    if (perm_rs == null) perm_rs = 1
                    if (perm_rs_free == null) perm_rs_free = 1
                    if (perm_so == null) perm_so = 1
                    if (perm_so_free == null) perm_so_free = 1
                }
                ?.saveToDb()
                ?: clearTable<RoomData2020>()
            myInfo.loadRoom(true)
            /* hotel data */
            it.hotelData
                ?.saveToDb()
                ?: clearTable<HotelData2020>()
            myInfo.loadHotel(true)
            /* customer data */
            it.customerData
                ?.saveToDb()
                ?: clearTable<CustomerData2020>()
            myInfo.loadCustomer(true)
            /* tab data */
            val tabList =
                it.tabList
                    .toList()

            // Flattens every menu's lang_list into one list; the languages are saved before the
            // menus themselves.
            val langList =
                tabList
                    .map { menu ->
                        menu.lang_list
                    }.run {
                        val merged = mutableListOf<DoWhatMenuLanguage>()
                        for (i in this) {
                            merged.addAll(i)
                        }
                        merged
                    }

            langList.saveAll<DoWhatMenuLanguage>()
            tabList.saveAll<DoWhatMenu>()
            /* greencard data */
            it.greenCardList
                .toList()
                .saveAll<GreenCardMy2020>()


            ErrorLogger.log("20220422 - ${myInfo.companySeq}, ${myInfo.hotelSeq}")
            // A sequence that is not numeric becomes null and is passed on as null.
            val t = myInfo.companySeq.toIntOrNull()
            val u = myInfo.hotelSeq.toIntOrNull()
            // collect() runs the permission flow to completion before the emit, and catch rethrows
            // any error unchanged.
            DoWhatAccessUtil
                .initAccessPermission(
                    t,
                    u
                )
                .catch { e ->
                    throw e
                }
                .collect()

            // The emitted value is the parsed company sequence, for example "12" for the code
            // "012AB".
            emit(companySeqInt)
        }.isErrorSuspend {
            // A null message makes the comparison null == false, which is false, so such errors
            // are rethrown without clearing anything.
            if (it !is SocketTimeoutException
            ) {
                if (it.message
                        ?.contains("네트워크에 연결되어 있지 않습니다.") == false
                ) {
                    ErrorLogger.log("[20230401] DELETE INFO 1 ${it.javaClass.canonicalName}, ${it.message}")
                    clearSettings()
                }
            }
            throw it
        }
    }.flowOn(Dispatchers.IO)

    override fun isUserCheckedIn(): Flow<Boolean> = flow {
        val myInfo = myInfo.getCheckIn()

        if (myInfo == null) {
            emit(false)
            return@flow
        }

        // A guest check-in counts as not checked in, even when a company is stored.
        if (myInfo.isGuest()) {
            emit(false)
            return@flow
        }

        // loadCompany is called without the forced flag, and the result depends only on whether a
        // company is loaded.
        val myCheckInCompanyName = this@CheckInRepositoryImpl.myInfo.apply { loadCompany() }.company
        if (myCheckInCompanyName == null) {
            emit(false)
        } else {
            emit(true)
        }
    }.flowOn(Dispatchers.IO)

    override fun tryAutoCheckInAsUser(): Flow<Boolean> = flow {
        val myInfo = myInfo.getCheckIn()

        if (myInfo == null) {
            emit(false)
            return@flow
        }

        /* 게스트 여부 확인 */
        if (myInfo.isGuest()) {
            emit(false)
            return@flow
        }

        // The same clearing rule is applied to errors that reach this collector, and true is
        // emitted once for each value checkInAsUser emits.
        checkInAsUser(myInfo.getQrCode(), false).catch { e ->
            if (e !is SocketTimeoutException
            ) {
                if (e.message?.contains("네트워크에 연결되어 있지 않습니다.") == false
                ) {
                    ErrorLogger.log("[20230401] DELETE INFO 2 ${e.javaClass.canonicalName}, ${e.message}")
                    clearSettings()
                }
            }
            throw e
        }.collect {
            emit(true)
        }
    }.flowOn(Dispatchers.IO)

    override fun tryAutoCheckInAsUserTemp(): Flow<Boolean> = flow {
        // The fixed code splits into company part "-10", which parses to -10, and auth code
        // "0000".
        checkInAsUser("-100000", false).catch { e ->
            if (e !is SocketTimeoutException
            ) {
                if (e.message?.contains("네트워크에 연결되어 있지 않습니다.") == false
                ) {
                    ErrorLogger.log("[20230401] DELETE INFO 3 ${e.javaClass.canonicalName}, ${e.message}")
                    clearSettings()
                }
            }
            throw e
        }.collect {
            emit(true)
        }
    }.flowOn(Dispatchers.IO)

    override fun clearSettings() {

        // The inner try lets a failure to clear the check-in table still continue with the other
        // tables. The outer catch swallows any later failure, which leaves the remaining tables
        // uncleared.
        try {

            try {
                DatabaseHelper.clearTable(DbUserCheckInInfo::class.java)
            } catch (ignore: Exception) {

            }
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

    companion object {
        // Drops leading characters until the rest parses as an int
        fun parseIntSkippingPrefix( s:String):Int {
            try {
                return s.toInt()
            } catch (ex: NumberFormatException) {
                // Drops the first character and retries. For example, "x12" becomes "12", which
                // parses to 12. If no suffix parses, the string shrinks to "" and substring(1, 0)
                // then throws StringIndexOutOfBoundsException.
                val newString = s.substring(1, s.length - 1 + 1)
                return parseIntSkippingPrefix(newString)
            }
        }
    }
}
