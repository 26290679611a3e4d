/*
 * Keeps one cached permission record for the current hotel and answers feature questions from it.
 * initAccessPermission fills the cache from HotelApi inside a Flow, and every check reads mItem,
 * so results reflect whatever mItem held before until that flow has been collected successfully.
 * Comma-separated fields are split into lists, integration fields are matched by case-insensitive
 * substrings, and numeric flags count as on only when equal to 1. The four order helpers return
 * true without reading the cache.
 */
package mars.nomad.com.dowhatuser_common.entity

import app.api.HotelApi
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.info.UserSession
import result.toApiResult
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.java.KoinJavaComponent

object DoWhatAccessUtil: KoinComponent {

    private val apiModelCommon: HotelApi by KoinJavaComponent.inject(HotelApi::class.java)
    private val myInfo: UserSession by inject()
    /**
     * Shared cache read by every check below; it is replaced only when a fetch succeeds and
     * returns a non-null permission.
     */
    internal var mItem = DoWhatAccess()

    const val TYPE_PAYMENT_PG = "PG"
    const val TYPE_PAYMENT_KAKAO = "KAKAOPAY"
    const val TYPE_PAYMENT_DEFERRED = "DEFERRED"
    const val TYPE_PAYMENT_CARD = "ON-SITE-CARD"
    const val TYPE_PAYMENT_CASH = "ON-SITE-CASH"
    const val TYPE_PAYMENT_TABLET = "TABLET_PAY"

    // kakao
    const val INTEGRATION_PAYMENT_KAKAO = "KAKAO"
    const val INTEGRATION_PAYMENT_NICE = "NICE"
    const val INTEGRATION_PAYMENT_SMARTRO = "SMARTRO"
    // 다날
    const val INTEGRATION_PAYMENT_DANAL = "DANAL"

    // 다올
    const val INTEGRATION_COUPON_DAOL = "DAOL"
    // 오페라
    const val INTEGRATION_COUPON_OPERA = "OPERA"
    // 산하
    const val INTEGRATION_COUPON_SHANA = "SANHA"

    /**
     * 권한 정보 조회 - hotel_seq 가 0 일 때만 서버에서 받아온다
     */
    suspend fun initAccessPermission(company_seq: Int?, hotel_seq: Int?): Flow<Unit> {
        return flow {
            // Fetches only while the cached hotel_seq is 0; otherwise the flow completes without
            // emitting anything, so collectors must not wait for a value.
            if (mItem.hotel_seq != 0) {
                return@flow
            }
            // Both ids go through toString(), so a null argument is sent as the text "null".
            apiModelCommon.getAllPermissions(company_seq.toString(), hotel_seq.toString())
                .toApiResult()
                .isSuccessSuspend { response ->
                    response.permission?.let {
                        // A null permission leaves the previous cache in place, but Unit is still
                        // emitted below.
                        mItem = it
                    }
                    emit(Unit)
                }.isErrorSuspend { e ->
                    throw e
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 결제 사용 가능여부
     * PG, KAKAOPAY, DEFERRED, ON-SITE-CARD 2개 이상
     */
    fun checkUsePayment(): Boolean {
        // Counts comma-separated entries. "PG,KAKAOPAY" gives 2, so true; "PG" gives 1, so false;
        // null gives 0.
        val size = mItem.type_payment?.split(",")?.size ?: 0
        return size > 1
    }

    /**
     * 결제 연동 리스트
     */
    fun checkIntegrationPayment(): List<String> {
        return mItem.integration_payment?.split(",") ?: listOf()
    }

    /**
     * 결제 방법 리스트
     */
    fun getUsePayment(): List<String> {
        return mItem.type_payment?.split(",") ?: listOf()
    }

    /**
     * 쿠폰 사용 유무
     */
    fun checkUseCoupon(): Boolean {
        // The DAOL exclusion uses exact, case-sensitive equality with the whole coupon string,
        // unlike the substring checks elsewhere.
        return mItem.use_coupon == 1 && checkIntegrationCoupon() != INTEGRATION_COUPON_DAOL
    }

    /**
     * 스템프 사용 유무
     */
    fun checkUseStamp(): Boolean {
        return mItem.use_stamp == 1
    }

    /**
     * 싱글쿠폰 사용 유무
     */
    fun checkUseSingleCoupon(): Boolean {
        return mItem.use_single_coupon == 1
    }

    /**
     * 주문
     */
    // 주문 쿠폰 사용 유무
    fun useOrderCoupon(): Boolean {
        return true
    }

    // 주문 Location 설정 사용 유무
    fun useOrderLocation(): Boolean {
        return true
    }

    // 주문 Notice 설정 사용 유무
    fun useOrderNotice(): Boolean {
        return true
    }

    // 옵션을 세분
    fun useSeparatedOrderOption(): Boolean {
        return true
    }

    // 주문 대기 시간 사용
    fun checkUseOrderWaitingTime(): Boolean {
        return mItem.use_order_waiting_time == 1
    }

    // 로봇 호출
    fun checkUseDeliveryRobot(): Boolean {
        // Case-insensitive substring test, so any rms value that contains LG-ROBOT enables it.
        return mItem.integration_rms?.contains("LG-ROBOT", true) == true
    }

    // 택배 보관함
    fun checkUseDeliveryPlace(): Boolean {
        return mItem.use_delivery_place == 1
    }

    // 쿠폰 - OPERA, SANHA, DAOL
    fun checkIntegrationCoupon(): String {
        return mItem.integration_coupon ?: ""
    }

    // 도어락 - RACOS-BLE, RACOS-RS485, TMR-API(IOT), WAFFLE, MICRONIC-RS485
    sealed class AccessDoorLock {
        object UseBleOpen: AccessDoorLock() // - RACOS-BLE, TMR-API(IOT), WAFFLE
        object UseRsOpen: AccessDoorLock() // - RACOS-RS485, MICRONIC-RS485
        object UseSmartELockOpen: AccessDoorLock() // - SMART_E_LOCK
        object UseNotOpen: AccessDoorLock()
    }
    fun checkIntegrationDoorLock(): AccessDoorLock {
        val doorlock = mItem.integration_doorlock
        // Branch order decides mixed values: "RACOS-BLE,RACOS-RS485" matches the first branch and
        // yields UseBleOpen, never UseRsOpen.
        return when {
            doorlock?.contains("RACOS-BLE", true) == true || doorlock?.contains("TMR-API", true) == true || doorlock?.contains("WAFFLE", true) == true -> AccessDoorLock.UseBleOpen
            doorlock?.contains("RACOS-RS485", true) == true || doorlock?.contains("MICRONIC-RS485", true) == true -> AccessDoorLock.UseRsOpen
            doorlock?.contains("SMART_E_LOCK", true) == true -> AccessDoorLock.UseSmartELockOpen
            else -> AccessDoorLock.UseNotOpen
        }

    }

    /**
     * True for any non-empty text; a null or empty field means no integration.
     */
    fun checkIntegrationElevator(): Boolean {
        return mItem.integration_elevator?.isNotEmpty() ?: false
    }

    fun checkIntegrationIot(): Boolean {
        return mItem.integration_iot?.isNotEmpty() ?: false
    }

    fun checkIntegrationParking(): Boolean {
        return mItem.integration_parking?.isNotEmpty() ?: false
    }

    fun checkParasApp(): Boolean {
        // equals with ignoreCase is null-safe here, so a missing etc_hotel_type gives false.
        return mItem.etc_hotel_type.equals("PARASPARA", true)
    }

    fun checkUseRoomServiceCategoryName(): Boolean {
        return mItem.use_room_service_category_name == 1
    }

    fun checkUseDoorLockRACOS(): Boolean {
        // Matches both RACOS-BLE and RACOS-RS485, since only the common prefix is tested.
        val value = mItem.integration_doorlock?.contains("RACOS", true) ?: false
        return value
    }

    fun checkUseDoorSmartELock(): Boolean {
        val value = mItem.integration_doorlock?.contains("SMART_E_LOCK", true) ?: false
        return value
    }

    fun checkUseTMRIot(): Boolean {
        return mItem.integration_iot?.contains("TMR-API", true) == true
    }

    fun useDoorLockType(): String {
        return mItem.integration_doorlock ?: ""
    }

    fun useSmartKeyManage(): Boolean {
        // On whenever checkIntegrationDoorLock recognised any supported lock, so it shares that
        // method's substring rules.
        return checkIntegrationDoorLock() != AccessDoorLock.UseNotOpen
    }

    fun getPinCodeKey(): String {
        // An empty string is returned when no key is cached, so callers cannot tell a missing key
        // from an empty one.
        return mItem.doorlock_encryption_key ?: ""
    }

    fun checkUseSelfCheckIn(): Boolean {
        // Like the other flags, only the exact value 1 enables it; 0, any other value, or null all
        // give false.
        return mItem.use_self_check_in == 1
    }

    fun checkUseExpressCheckOut(): Boolean {
        return mItem.use_express_check_out == 1
    }
}
