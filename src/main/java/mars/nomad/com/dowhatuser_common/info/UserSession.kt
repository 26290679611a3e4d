/*
 * Keeps one guest's login, room, hotel, customer, check-in and company records read from the local
 * database, and derives the app's session values from them. Each getter first calls its load
 * method, which reads from DatabaseHelper only while the cached field is null or when clear is
 * true. A record therefore stays cached until clearSession nulls it or a load is forced. Database
 * errors are logged and swallowed, so callers see null or fallbacks such as "00000", "-1" or
 * "GUEST". The Harborview/Pinecrest branches fix the hotel and company seqs at "-1" and save a
 * placeholder check-in; they are not taken in this build, whose identity is dowhatUser.
 */
package mars.nomad.com.dowhatuser_common.info

import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.truncateText
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import database.DatabaseHelper
import text.validation.CouponFormatter.PriceFormatter
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.db.CompanyData2020
import mars.nomad.com.dowhatuser_common.db.CustomerData2020
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import mars.nomad.com.dowhatuser_common.entity.CondoMember
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.entity.LoginUser
import java.util.Calendar
import java.util.Date
import java.util.UUID

class UserSession {
    @JvmField
    var loginUser: LoginUser? = null
    @JvmField
    var autoLoginInfo: AutoLoginInfo? = null
    @JvmField
    var room: RoomData2020? = null
    @JvmField
    var hotel: HotelData2020? = null
    @JvmField
    var customer: CustomerData2020? = null
    @JvmField
    var checkIn: DbUserCheckInInfo? = null
    @JvmField
    var company: CompanyData2020? = null
    @JvmField
    var condoMember: CondoMember? = null
    /** Set once the room was reloaded from the server and stored. */
    var roomDataSaved = false

    /**
     * Loads every record up front. condoMember is read only here; no other method reloads it.
     */
    init {
        loadLoginUser()
        loadRoom()
        loadHotel()
        loadCustomer()
        loadCheckIn()
        loadCompany()
        try {
            if (condoMember == null) {
                condoMember = DatabaseHelper.find(CondoMember::class.java)
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /*****************************************
     * Clear Guest Data
     */
    fun clearGuestData() {
        try {
            // Only guest check-ins have their stored rows wiped. The login user and auto-login
            // rows stay, and the cached fields keep their values until clearSession or a forced
            // load.
            if (checkIn?.isGuest() == true) {
                DbUserCheckInInfo.clear()
                RoomData2020.clear()
                HotelData2020.clear()
                CompanyData2020.clear()
                CustomerData2020.clear()
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    val authCode: String
        get() {
            loadCheckIn()
            // "00000" is the same code isNotCheckedIn tests, so a missing check-in reads as not
            // checked in here.
            return getCheckIn()?.authCode ?: "00000"
        }

    fun getCheckIn(): DbUserCheckInInfo? {
        loadCheckIn()
        return checkIn
    }

    val companySeq: String
        get() {
            loadCompany()
            // Without a cached company, company?.company_seq.toString() yields the text "null"
            // rather than null.
            return if (DoWhatUserConstants.isHarborviewOrPinecrest()) {
                "-1"
            } else {
                loadCompany()
                company?.company_seq.toString()
            }
        }

    fun getCustomer(): CustomerData2020? {
        loadCustomer()
        return customer
    }

    fun getHotel(): HotelData2020? {
        loadHotel()
        return hotel
    }

    /** The hotel the events of the screens are logged under. */
    val siteCode: String get() = hotelSeq

    /**
     * As with companySeq, a missing hotel gives the string "null", not an empty value.
     */
    val hotelSeq: String
        get() {
            loadHotel()
            return if (DoWhatUserConstants.isHarborviewOrPinecrest()) {
                "-1"
            } else {
                getHotel()?.hotel_seq.toString()
            }
        }

    fun getRoom(): RoomData2020? {
        loadRoom()
        return room
    }

    // 초기화 안됐을 경우 크래쉬 방지용 조작
    val roomLabel: String
        get() {
            // Example: room_name "305" gives "ROOM 305". A checked-in session with no room row
            // gives "ROOM null".
            loadRoom()
            try {
                if (!isNotCheckedIn) {
                    return "ROOM ${room?.room_name}"
                }
            } catch (e: Exception) {
            }
            return "No CheckIn"
        }

    val sessionId: String
        get() {
            // Nothing is stored when AutoLoginInfo is missing. Each such call makes a new random
            // UUID-based id, so two calls can differ.
            try {
                if (autoLoginInfo == null) {
                    autoLoginInfo = DatabaseHelper.find(AutoLoginInfo::class.java)
                }
            } catch (e: Exception) {
                ErrorLogger.log(TAG, e)
            }
            return autoLoginInfo?.sessionId ?: truncateText(50, UUID.randomUUID().toString())
        }

    val roomKey: String
        get() {
            loadRoom()
            // Example: company 1, hotel 2, building 3, floor 4, room 5 gives
            // "C/1/H/2/B/3/F/4/R/5". With no room every part reads "null".
            return ("C/" + room?.company_seq
                    + "/H/" + room?.hotel_seq
                    + "/B/" + room?.room_building_seq
                    + "/F/" + room?.room_floor_seq
                    + "/R/" + room?.room_seq)
        }

    fun getUserId(): String {
        loadLoginUser()
        return loginUser?.user_id ?: ""
    }

    /**
     * Picks the first non-blank name in order: nick_name, then user_name, then the customer's
     * customer_name, and finally "GUEST".
     */
    fun getDisplayName(): String {
        loadLoginUser()
        return if (loginUser?.nick_name?.isNotBlankText() == true) {
            loadLoginUser()
            loginUser?.nick_name ?: ""
        } else {
            loadLoginUser()
            if (loginUser?.user_name?.isNotBlankText() == true) {
                loadLoginUser()
                loginUser?.user_name ?: ""
            } else {
                if (getCustomer()?.customer_name?.isNotBlankText() == true) getCustomer()?.customer_name ?: ""
                else {
                    "GUEST"
                }
            }
        }
    }

    /**
     * The expected check-out date is parsed and re-formatted with todayFormat. If parsing fails,
     * today's date is used, so a missing date counts as checking out today.
     */
    fun isCheckOutToday(): Boolean { // 오늘이 체크아웃일인지 확인
        return try {
            val c = Calendar.getInstance()
            var checkOutDate: String?
            checkOutDate = try {
                DateUtils.todayFormat
                    .format(DateUtils.todayFormat.parse(getCustomer()?.check_out_expected ?: "")!!)
            } catch (e: Exception) {
                ErrorLogger.log(TAG, e)
                val now = Calendar.getInstance()
                now.time = Date(System.currentTimeMillis())
                DateUtils.todayFormat.format(now.time)
            }
            val hour = c[Calendar.HOUR_OF_DAY]
            // On the Harborview build the check-out day only counts from 05:00: at 04:59 this
            // returns false, at 05:00 true. Other builds ignore the hour. Any failure in the outer
            // block returns true.
            if (!(DateUtils.isTodayMatch(checkOutDate) && (!DoWhatUserConstants.isHarborview() || hour >= 5))) {
                false
            } else {
                true
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
            true
        }
    }

    /**
     * Despite its name, the today variable holds the formatted check-in date. It falls back to the
     * current date when check_in does not parse.
     */
    val isLongStay: Boolean
        get() {
            var today: String?
            today = try {
                DateUtils.todayFormat
                    .format(DateUtils.todayFormat.parse(getCustomer()?.check_in ?: "")!!)
            } catch (e: Exception) {
                try {
                    ErrorLogger.log(TAG, e)
                    val c = Calendar.getInstance()
                    c.time = Date(System.currentTimeMillis())
                    DateUtils.todayFormat.format(c.time)
                } catch (e: Exception) {
                    ErrorLogger.log(TAG, e)
                    return false
                }
            }
            return try {
                val dayFormat = DateUtils.todayFormat
                val dateIn = dayFormat.parse(getCustomer()?.check_in ?: "")!!
                val dateOut =
                    dayFormat.parse(getCustomer()?.check_out_expected ?: "")!!
                // True when daysBetween counts more than one day between check-in and expected
                // check-out and check-in is not today. A missing check_in fails the parse above
                // and gives false.
                DateUtils.daysBetween(dateIn, dateOut) > 1 && !DateUtils.isTodayMatch(today)
            } catch (e: Exception) {
                ErrorLogger.log(TAG, e)
                false
            }
        }

    /**
     * An empty make_up_date stays empty; a non-empty one is replaced by the current time in
     * isoMinuteDateTime form. The room is then saved and becomes the cached copy.
     */
    fun setMakeupSeq(makeupSeq: Int) {
        val room = getRoom()
        room?.makeup_seq = makeupSeq
        if (PriceFormatter.isEmpty(room?.make_up_date)) {
            room?.make_up_date = ""
        } else {
            room?.make_up_date = DateUtils.isoMinuteDateTime.format(Date(System.currentTimeMillis()))
        }
        DatabaseHelper.save(room)
        this.room = room
    }

    /**
     * Same steps as setMakeupSeq, applied to the turn-down seq and turn_down_date.
     */
    fun setTurnDownSeq(turnDownSeq: Int) {
        val room = getRoom()
        room?.turn_down_seq = turnDownSeq
        if (PriceFormatter.isEmpty(room?.turn_down_date)) {
            room?.turn_down_date = ""
        } else {
            room?.turn_down_date = DateUtils.isoMinuteDateTime.format(Date(System.currentTimeMillis()))
        }
        DatabaseHelper.save(room)
        this.room = room
    }

    /**
     * Returns the cached user. It reads the database only while that cache is null.
     */
    fun loadLoginUser(): LoginUser? {
        try {
            if (loginUser == null) {
                loginUser = DatabaseHelper.find(LoginUser::class.java)
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
        return loginUser
    }

    /**
     * Passing clear = true forces a fresh read even when a room is cached, such as after the
     * server's room was stored.
     */
    fun loadRoom(clear: Boolean = false) {
        try {
            if (room == null || clear) {
                room = DatabaseHelper.find(RoomData2020::class.java)
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Nulls the caches, then deletes the stored room, hotel, customer and check-in rows. Company
     * and login-user rows stay in the database, so the next loadLoginUser reads the same user
     * back.
     */
    fun reloadAll() {
        try {
            clearSession()
            DatabaseHelper.delete(RoomData2020::class.java)
            DatabaseHelper.delete(HotelData2020::class.java)
            DatabaseHelper.delete(CustomerData2020::class.java)
            DatabaseHelper.delete(DbUserCheckInInfo::class.java)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Only the five caches are reset. company, autoLoginInfo and condoMember keep their values.
     */
    fun clearSession() {
        try {
            loginUser = null
            room = null
            hotel = null
            customer = null
            checkIn = null
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * True only when the stored code is exactly "00000". With no check-in row the code is null, so
     * this returns false.
     */
    val isNotCheckedIn: Boolean
        get() {
            val authCode = getCheckIn()?.authCode
            return authCode == "00000"
        }

    /** Whether the home hides the room's name; nothing in this build's guest data hides it. */
    fun isRoomHidden(): Boolean = false

    /** Whether the hotel has no door lock that the app opens (no integration_doorlock it knows). */
    fun isDoorLockDisabled(): Boolean = DoWhatAccessUtil.checkIntegrationDoorLock() == DoWhatAccessUtil.AccessDoorLock.UseNotOpen

    /**
     * When no row exists on the Harborview/Pinecrest builds, a placeholder with code "00000" is
     * saved. Later reads find it, and isNotCheckedIn then reports true.
     */
    fun loadCheckIn(clear: Boolean = false) {
        try {
            if (checkIn == null || clear) {
                checkIn = DatabaseHelper.find(DbUserCheckInInfo::class.java)
            }
            if (checkIn == null) {
                if (DoWhatUserConstants.isHarborviewOrPinecrest()) {
                    checkIn = DbUserCheckInInfo("-1", "00000").apply {
                        save()
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun hasDndDate(): Boolean {
        val room = getRoom()
        // True only when dnd_date is both non-null and non-empty.
        return !(room?.dnd_date == null || room.dnd_date!!.isEmpty())
    }


    /**
     * Follows the same lazy pattern as loadRoom: read while null, or again when clear is true.
     */
    fun loadCompany(clear: Boolean = false) {
        try {
            if (company == null || clear) {
                company = DatabaseHelper.find(CompanyData2020::class.java)
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun loadCustomer(clear: Boolean = false) {
        try {
            if (customer == null || clear) {
                customer = DatabaseHelper.find(CustomerData2020::class.java)
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun loadHotel(clear: Boolean = false) {
        try {
            if (hotel == null || clear) {
                hotel = DatabaseHelper.find(HotelData2020::class.java)
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    companion object {
        /**
         * Tag under which every error in this class is logged.
         */
        private val TAG = UserSession::class.java.simpleName

        /**
         * Any non-null join_type other than "TEMP" counts as a login user, including an empty one.
         * A null or "TEMP" type does not. The result is logged on every call.
         */
        @JvmStatic
        fun isLoginUser(session: UserSession): Boolean {
            session.loadLoginUser()
            val isLoginUser =
                !(session.loginUser?.join_type == "TEMP") && session.loginUser?.join_type != null
            ErrorLogger.log("[isLoginUser] : " + isLoginUser + ", " + session.loginUser?.join_type)
            return isLoginUser || (session.loginUser?.join_type ?: null) == ""
        }
    }
}
