package mars.nomad.com.dowhatuser_common.repository

import response.unwrap
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.db.CompanyData2020
import mars.nomad.com.dowhatuser_common.db.CustomerData2020
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.db.DoWhatMenuLanguage
import mars.nomad.com.dowhatuser_common.db.GreenCardMy2020
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import logging.ErrorLogger
import database.clearTable
import database.saveAll
import database.saveToDb
import java.net.SocketTimeoutException

class CheckInRepositoryImpl : BaseRepository(), CheckInRepository {


    /**
     * Checks in with a QR code whose first three characters are the company part and the rest is
     * the auth code, then stores every returned table before it emits the normalized company
     * sequence.
     */
    override suspend fun checkInAsUser(qrCode: String, isTempCheckIn: Boolean): Flow<String> = flow {
        // Throws on codes shorter than three characters, before any network call. "-100000" splits
        // into "-10" and "0000".
        val companySeq = qrCode.substring(0,3)
        val authCode = qrCode.substring(3)

        val companySeqInt = companySeq.toIntSkipZero().toString()

        ErrorLogger.log("[CHECKIN_AS_USER] COMPANY_SEQ:$companySeqInt AUTHCODE:$authCode")

        // Read before the request, so the comparison below uses the stored check-in from before
        // this one overwrites it.
        val currentMyInfo = mMyInfo.getCheckInInfo()

        mNetworkController.waitAndRun {
            mApi.checkIn(companySeqInt, authCode).unwrap()
        }.isSuccessSuspend {
            ErrorLogger.log("[CHECKIN_AS_USER] current : ${currentMyInfo?.qrCode}, new : $qrCode, isTempCheckIn : $isTempCheckIn")

            /* 체크인 하는 업체가 같은 경우 게스트 여부 사용하고,
             * 체크인 하는 업체가 다른 경우 isTempCheckIn 사용 */
            val isGuestCheckIn =
                if (currentMyInfo?.qrCode == qrCode) {
                    ErrorLogger.log("[CHECKIN_AS_USER] isSame : ${currentMyInfo.isSlave}")
                    // Checking in again with the same QR code keeps the stored guest flag, so an
                    // automatic re-check-in never changes it.
                    currentMyInfo.isSlave
                } else {
                    ErrorLogger.log("[CHECKIN_AS_USER] notSame : $isTempCheckIn")
                    if (isTempCheckIn) 1 else 0
                }


            DbUserCheckInInfo(
                companySeq,
                authCode,
            ).apply {
                isSlave = isGuestCheckIn
            }.saveToDb()
            // Each saved flag is set only after its table is written or cleared. A missing section
            // clears the old table, so no earlier check-in's data stays.
            mMyInfo.setCheckInInfoSaved(true)
            /* company data */
            it.companyData
                ?.saveToDb()
                ?: clearTable<CompanyData2020>()
            mMyInfo.setCompanySaved(true)
            /* room data */
            ErrorLogger.log("[CHECKIN_AS_USER] room : ${it.roomData}")
            it.roomData
                ?.apply {
                    // Permissions the server leaves null default to 1 before saving.
                    if (perm_rs == null) perm_rs = 1
                    if (perm_rs_free == null) perm_rs_free = 1
                    if (perm_so == null) perm_so = 1
                    if (perm_so_free == null) perm_so_free = 1
                }
                ?.saveToDb()
                ?: clearTable<RoomData2020>()
            mMyInfo.setRoomSaved(true)
            /* hotel data */
            it.hotelData
                ?.saveToDb()
                ?: clearTable<HotelData2020>()
            mMyInfo.setHotelSaved(true)
            /* customer data */
            it.customerData
                ?.saveToDb()
                ?: clearTable<CustomerData2020>()
            mMyInfo.setCustomerSaved(true)
            /* tab data */
            val tabList =
                it.tabList
                    .toList()

            // Flattens every menu's language list into one list so the languages can be saved in a
            // single batch next to the menus.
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


            ErrorLogger.log("20220422 - ${mMyInfo.companySeq}, ${mMyInfo.authCode}")
            // Non-numeric stored values become null here rather than throwing.
            val t = mMyInfo.companySeq.toIntOrNull()
            val u = mMyInfo.authCode.toIntOrNull()
            DoWhatAccessUtil
                .initAccessPermission(
                    t,
                    u
                )
                .catch { e ->
                    throw e
                }
                .collect()

            emit(companySeqInt)
        }.isErrorSuspend {
            // Stored user info is cleared on any failure except a timeout or the no-network
            // message. A null message also keeps the info, because the comparison with false is
            // then not true.
            if (it !is SocketTimeoutException
            ) {
                if (it.message
                        ?.contains("네트워크에 연결되어 있지 않습니다.") == false
                ) {
                    ErrorLogger.log("[20230401] DELETE INFO 1 ${it.javaClass.canonicalName}, ${it.message}")
                    clearUserInfo()
                }
            }
            // Rethrown after cleanup so callers still see the failure.
            throw it
        }
    }

    override suspend fun isUserCheckedIn(): Flow<Boolean> = flow {
        val myInfo = mMyInfo.getCheckInInfo()

        // A missing check-in or a guest check-in both count as not checked in.
        if (myInfo == null) {
            emit(false)
            return@flow
        }

        if (myInfo.isGuest) {
            emit(false)
            return@flow
        }

        // Also needs a stored checked-in company, not only the check-in record.
        val myCheckInCompanyName = mMyInfo.getCheckedInCompany()
        if (myCheckInCompanyName == null) {
            emit(false)
        } else {
            emit(true)
        }
    }

    override suspend fun tryAutoCheckInAsUser(): Flow<Boolean> = flow {
        val myInfo = mMyInfo.getCheckInInfo()

        if (myInfo == null) {
            emit(false)
            return@flow
        }

        /* 게스트 여부 확인 */
        if (myInfo.isGuest) {
            emit(false)
            return@flow
        }

        // checkInAsUser already clears on these errors, so this check runs a second time on the
        // same exception before it rethrows.
        checkInAsUser(myInfo.qrCode, false).catch { e ->
            if (e !is SocketTimeoutException
            ) {
                if (e.message?.contains("네트워크에 연결되어 있지 않습니다.") == false
                ) {
                    ErrorLogger.log("[20230401] DELETE INFO 2 ${e.javaClass.canonicalName}, ${e.message}")
                    clearUserInfo()
                }
            }
            throw e
        }.collect {
            emit(true)
        }
    }

    override suspend fun tryAutoCheckInAsUserTemp(): Flow<Boolean> = flow {
        // Uses a fixed code that splits into company "-10" and auth "0000", and is never treated
        // as a temporary check-in.
        checkInAsUser("-100000", false).catch { e ->
            if (e !is SocketTimeoutException
            ) {
                if (e.message?.contains("네트워크에 연결되어 있지 않습니다.") == false
                ) {
                    ErrorLogger.log("[20230401] DELETE INFO 3 ${e.javaClass.canonicalName}, ${e.message}")
                    clearUserInfo()
                }
            }
            throw e
        }.collect {
            emit(true)
        }
    }

}
