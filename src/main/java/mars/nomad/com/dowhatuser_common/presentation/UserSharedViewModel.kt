/*
 * Holds state that several user screens share and hands out the navigation collaborators passed
 * into its constructor. Each "View" property points at the same MutableStateFlow as its private
 * field, so readers can also write to it. getRoomPermissionDetail turns the permission response
 * into room flags, stores the room row and category sets, and only then emits. One-shot events go
 * through a shared flow with no replay, so subscribeEvent has to run before produceEvent. Most
 * setters launch in viewModelScope, so values arrive asynchronously and stop being applied once
 * the ViewModel is cleared.
 */
package mars.nomad.com.dowhatuser_common.presentation

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import ci.GetHotelDataUseCase
import ci.GetOrderCountUseCase
import ci.GetRoomInfoSimpleUseCase
import ci.GetRoomPermissionDetailUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import mars.nomad.com.dowhatuser_common.datamodel.PermissionCodeGroupData
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import mars.nomad.com.dowhatuser_common.info.UserSession
import logging.ErrorLogger
import app.fragment.AppSettingUseCase
import app.fragment.CheckInDialogHelper
import app.fragment.RenviNexNavigator
import app.fragment.CheckinHandler
import app.fragment.CheckoutProvider
import app.fragment.INavigationConcierge
import app.fragment.INavigationFacilityReservation
import app.fragment.INavigationIot
import app.fragment.INavigationOrder
import app.fragment.INavigationRestaurant
import app.fragment.NavigationEvaluate
import app.fragment.NavigationManual
import app.fragment.NavigationParking
import app.fragment.NavigationRoomService
import app.fragment.NavigationTour
import app.fragment.NavigationVehicle
import org.litepal.crud.DataSupport

class UserSharedViewModel(
    val info: UserSession,
    val mNavigationManual: NavigationManual,
    val mNavigationTour: NavigationTour,
    val mNavigationRoomService: NavigationRoomService,
    val mINavigationRestaurant: INavigationRestaurant,
    val mNavigationVehicle: NavigationVehicle,
    val mINavigationOrder: INavigationOrder,
    val mNavigationEvaluate: NavigationEvaluate,
    val mNavigationCoupon: AppSettingUseCase,
    val mINavigationConcierge: INavigationConcierge,
    val mINavigationCheckout: CheckoutProvider,
    val mINavigationRenviNex: RenviNexNavigator,
    val mINavigationCheckIn: CheckinHandler,
    val mINavigationIot: INavigationIot,
    val mINavigationSmartKey: CheckInDialogHelper,
    val mNavigationParking: NavigationParking,
    val mINavigationFacilityReservation: INavigationFacilityReservation,
    private val useCaseGetOrderCount: GetOrderCountUseCase,
    private val useCaseGetRoomInfoSimple: GetRoomInfoSimpleUseCase,
    useCaseGetHotelData: GetHotelDataUseCase,
    val useCaseGetRoomPermissionDetail: GetRoomPermissionDetailUseCase
) : ViewModel() {
    companion object {
        /**
         * Static, so it needs no ViewModel instance. The dialog is shown with a null tag, so it
         * cannot be looked up by tag later. Any exception from building or showing it, such as
         * FragmentManager refusing after state is saved, is logged rather than thrown.
         */
        fun showWebDialog(manager: FragmentManager, url: String, title: String) {
            try {
                val dialog = DFragmentWebView(title, url) // 웹뷰 다이얼로그 생성
                dialog.show(manager, null)
            } catch (e: Exception) {
                ErrorLogger.logSink.logExceptionAndDenyException(e)
            }
        }
    }

    var dialogFragment: DialogFragment? = null

    /** A check-in code handed to the preview screen, which checks in with it and clears it. */
    val checkInCode = MutableStateFlow("")

    private val orderCountLiveData = MutableLiveData(0)

    private val orderCountState = MutableStateFlow(0)
    /**
     * Same object as orderCountState, written through setOrderCount and backToPrevMenu.
     */
    val orderCountStateView = orderCountState
    /**
     * Kept apart from orderCountState; only updateOrderCount writes it.
     */
    private val orderCountFlow = MutableStateFlow(0)

    val orderCountFlowView = orderCountFlow

    private val flagState = MutableStateFlow(false)
    val flagStateView = flagState

    private val checkedInState = MutableStateFlow(false)
    val checkedInStateView = checkedInState

    private val waffleDoorOpenState = MutableStateFlow(false)
    val waffleDoorOpenStateView = waffleDoorOpenState

    /**
     * null means nothing is pending and true means self check-in finished. Because a StateFlow
     * drops equal values, a second true is only seen again after resetSelfCheckInCompleteEvent
     * sets null.
     */
    private val selfCheckInCompleteState = MutableStateFlow<Boolean?>(null)
    val selfCheckInCompleteStateView = selfCheckInCompleteState

    private val checkedOutCompleteState = MutableStateFlow(false)

    private val lastMessageState = MutableStateFlow("")

    /**
     * Events of this type travel through eventFlow, below.
     */
    enum class SharedEvent {
        LogoutEvent
    }
    private val masterState = MutableStateFlow(false)
    val masterStateView = masterState

    /**
     * Holds the concierge category seqs that getRoomPermissionDetail allows.
     */
    private val permissionCodeSetState = MutableStateFlow(setOf<Int>())
    val permissionCodeSetStateView = permissionCodeSetState

    /**
     * 객실서비스 권한 리스트
     **/

    private val roomServiceCodeState = MutableStateFlow(setOf<Int>())
    val roomServiceCodeStateView = roomServiceCodeState

    /**
     * Logs the tag and value, then sets flagState; setting the value it already holds notifies no
     * collector.
     */
    fun logAndSetFlag(tag: String = "", message: Boolean) {
        ErrorLogger.logSink.log("[20230324] $tag : $message")

        flagState.value = message
    }

    /**
     * Sets false whatever the current value is. Writing StateFlow.value from the IO dispatcher is
     * allowed because StateFlow is thread-safe.
     */
    fun changeCheckedInState() {
        this@UserSharedViewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                checkedInState.value = false
            } catch (e: Exception) {
                ErrorLogger.logSink.logExceptionAndDenyException(e)
            }
        }
    }

    fun changeCheckedOutCompleteState() {
        this@UserSharedViewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                checkedOutCompleteState.value = true
            } catch (e: Exception) {
                ErrorLogger.logSink.logExceptionAndDenyException(e)
            }
        }
    }

    /**
     * Returns the launched Job, so a caller can wait for the write.
     */
    fun changeMasterState(isMaster: Boolean) =
        this@UserSharedViewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                masterState.value = isMaster
            } catch (e: Exception) {
                ErrorLogger.logSink.logExceptionAndDenyException(e)
            }
        }

    /**
     * Encodes the url as a 600x600 QR code on the calling thread and then sets the ImageView, so
     * it must be called on the main thread. If encoding fails, the error is only logged and the
     * view keeps its old image.
     */
    fun showQrCode(view: ImageView, url: String) {
        val multiFormatWriter = MultiFormatWriter()
        try {
            val bitMatrix: BitMatrix = multiFormatWriter.encode(
                url,
                BarcodeFormat.QR_CODE,
                600,
                600,
                null
            )
            val barcodeEncoder = BarcodeEncoder()
            val bitmap: Bitmap? = bitMatrix?.let { barcodeEncoder.createBitmap(it) }
            view.setImageBitmap(bitmap)
        } catch (e: Exception) {
            ErrorLogger.logSink.log(e.toString())
        }
    }

    /**
     * Errors from the use case flow are rethrown to the collector. flowOn(IO) keeps the database
     * work and state writes off the main thread, and it emits once for each value the use case
     * emits.
     */
    fun getRoomPermissionDetail(): Flow<PermissionCodeGroupData> = flow {
        val roomPermission = useCaseGetRoomPermissionDetail()
        roomPermission.catch { throw it }.collect {
            // room data를 가져와서 이용가능 여부 필드를 재정의
            /**
             * 1. IRD 무료
             * 2. IRD 유료
             * 3. 스마트오더 무료
             * 4. 스마트오더 유료
             */
            var freeSmartOrder = 1
            // 무료 스마트 오더 권한에 대한 권한 부여 되었으면 권한 정보를 변수에 저장
            it.permissionCodeItemList.find { it.item_type == "FREE_SMARTORDER" }
                ?.let { freeSmartOrder = it.is_permission ?: 1 }

            var paidSmartOrder = 1
            // 유료 스마트 오더 권한 여부 확인
            it.permissionCodeItemList.find { it.item_type == "PAID_SMARTORDER" }
                ?.let { paidSmartOrder = it.is_permission ?: 1 }

            var freeIrd = 1
            // 무료 ird 권한 있는지 없는지 여부 대입
            it.permissionCodeItemList.find { it.item_type == "FREE_IRD" }
                ?.let { freeIrd = it.is_permission ?: 1 }

            var paidIrd = 1
            // 유료 ird 권한 있는지 없는지 여부 대입
            it.permissionCodeItemList.find { it.item_type == "PAID_IRD" }
                ?.let { paidIrd = it.is_permission ?: 1 }

            // The four permission fields are written on this copy, not on the object getRoom
            // returned. If the session has no room, nothing is saved, but the table is still
            // cleared.
            val room = info.getRoom()?.copy()


            // perm_so 	 - 유료 스마트오더 권한 정보 		1:사용가능 0:사용불가
            room?.perm_so = paidSmartOrder
            // perm_so_free  - 무료 스마트오더 권한 정보 		1:사용가능 0:사용불가
            room?.perm_so_free = freeSmartOrder
            // perm_rs 	 - 유료 IRD(룸서비스) 권한 정보		1:사용가능 0:사용불가
            room?.perm_rs = paidIrd
            // perm_rs_free  - 무료 IRD(룸서비스) 권한 정보 	1:사용가능 0:사용불가
            room?.perm_rs_free = freeIrd


            // room 테이블을 비우고, 방 데이터가 존재 한다면 db 안 room 테이블에 저장
            info.room = null
            // The stored RoomData2020 table is cleared before the copy is saved, so at most one
            // room row is left after this step. Clearing the session room first means the next
            // read of info.room cannot return the object that was replaced.
            DataSupport.deleteAll(RoomData2020::class.java)
            room?.save()

            // 컨시어지 권한에 대한 코드 리스트 -> seq 값만 리스트 형태로 뽑아내기 위함
            val conciergePermList = it.permissionCodeItemList
                .filter { it.item_type == "CONCIERGE" && it.target_type == "CATEGORY" && it.is_permission == 1 }
                .map { it.target_seq ?: 0 }.toSet()

            val roomServicePermList = it.permissionCodeItemList
                .filter { it.item_type == "ROOMSERVICE" && it.target_type == "CATEGORY" && it.is_permission == 1 }
                .map { it.target_seq ?: 0 }.toSet()

            // 권한에 대한 기능 observer state에 등록시키기
            roomServiceCodeState.value = roomServicePermList

            permissionCodeSetState.value = conciergePermList

            // Emitted after the row and both sets are updated, so a collector reacting to it
            // already sees the new state.
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    var masterCount = 0
    /** The menu state that back returns to from a section's inner page. */
    var dialogCount = 0

    /**
     * Returns the Job; setting the value it already holds does not notify collectors.
     */
    fun openWaffleDoorlock(isOpen: Boolean) = this@UserSharedViewModel.viewModelScope.launch(Dispatchers.IO) {
        try {
            waffleDoorOpenState.value = isOpen
        } catch (e: Exception) {
            ErrorLogger.logSink.logExceptionAndDenyException(e)
        }
    }

    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the event,
     * and an event emitted while nobody subscribes is lost.
     */
    private val eventFlow = MutableSharedFlow<SharedEvent>()

    fun produceEvent(event: SharedEvent) {
        // viewModelScope runs on the main dispatcher, so the emit suspends there until subscribers
        // take the event.
        viewModelScope.launch {
            try {
                eventFlow.emit(event)
            } catch (e: Exception) {
                ErrorLogger.logSink.logExceptionAndDenyException(e)
            }
        }
    }

    /**
     * Each call starts its own collector, which lasts until the ViewModel is cleared. Subscribing
     * twice to one event runs onEvent twice per event, and onEvent always runs on the main thread.
     */
    fun subscribeEvent(event: SharedEvent, onEvent: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            eventFlow.filter {
                it == event
            }.collect {
                onEvent()
            }
        }
    }

    private var lastOrderCount = 0
    var lastRoomCount = 0

    /**
     * On success the count goes into orderCountFlow. A failed result is logged with the ALARM
     * prefix, and an exception thrown by the call is logged too, so orderCountFlow keeps its old
     * value.
     */
    fun updateOrderCount() {
        this@UserSharedViewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                useCaseGetOrderCount()
                    .isSuccessSuspend { orderCount ->
                        orderCountFlow.value = orderCount
                    }.isErrorSuspend {
                        ErrorLogger.logSink.log("[ALARM] ${it.message}")
                    }
            } catch (e: Exception) {
                ErrorLogger.logSink.logExceptionAndDenyException(e)
            }

        }
    }

    /**
     * Every value from the room info flow is taken and thrown away, then Unit is emitted once. If
     * anything fails, the error is logged and the flow ends without emitting, so a collector sees
     * no value rather than an exception.
     */
    fun updateRoomData(): Flow<Unit> = flow {
        try {
            val roomData = useCaseGetRoomInfoSimple.getRoomInfoSimple()
            roomData.catch { throw it }
                .collect()
            emit(Unit)
        } catch (e: Exception) {
            ErrorLogger.logSink.logExceptionAndDenyException(e)
        }
    }.flowOn(Dispatchers.IO)

    /** Concierge category the ORDER menu opens (0: all). */
    var orderParam = 0

    /**
     * Writes orderCountState directly, on the caller's thread.
     */
    fun setOrderCount(count: Int) {
        orderCountState.value = count
    }

    /** Steps the menu dialog back to the state shown before the current one. */
    fun backToPrevMenu() = setOrderCount(dialogCount)

    /**
     * Puts the self check-in state back to null so the next true counts as a new event; returns
     * the Job.
     */
    fun resetSelfCheckInCompleteEvent() =
        this@UserSharedViewModel.viewModelScope.launch {
            try {
                selfCheckInCompleteState.value = null
            } catch (e: Exception) {
                ErrorLogger.logSink.logExceptionAndDenyException(e)
            }
        }

    fun setSelfCheckInComplete() {
        this@UserSharedViewModel.viewModelScope.launch {
            try {
                selfCheckInCompleteState.value = true
            } catch (e: Exception) {
                ErrorLogger.logSink.logExceptionAndDenyException(e)
            }
        }
    }
}
