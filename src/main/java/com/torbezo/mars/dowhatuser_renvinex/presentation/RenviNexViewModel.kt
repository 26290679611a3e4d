package com.torbezo.mars.dowhatuser_renvinex.presentation

import androidx.lifecycle.ViewModel
import app.renvinex.usecase.HotelListUseCase
import app.renvinex.usecase.ReservationUseCase
import app.renvinex.usecase.RepositoryActionUseCase
import app.renvinex.usecase.WaitInfoQueryUseCase
import util.CollectionFormatter
import com.torbezo.mars.dowhatuser_renvinex_core.entity.DoWhatHotel
import com.torbezo.mars.dowhatuser_renvinex_core.entity.ReservationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RenviNexViewModel(
    useCaseGetRenviNexHotelList: HotelListUseCase,
    useCaseGetReservationSanha: ReservationUseCase,
    useCaseRequestWait: WaitInfoQueryUseCase,
    useCaseRequestWaitCancel: RepositoryActionUseCase,
) : ViewModel() {

    /** CheckIn Wait 의 호텔 리스트 후보 */
    private val getHotelListUseCase = useCaseGetRenviNexHotelList

    private val getReservationSanhaUseCase = useCaseGetReservationSanha

    /** 대기 요청을 위한 UseCase */
    private val requestWaitUseCase = useCaseRequestWait

    /** 대기 취소를 위한 UseCase */
    private val requestWaitCancelUseCase = useCaseRequestWaitCancel

    val hotelListState = CollectionFormatter.createStateFlow<List<DoWhatHotel>>()

    val hotelListFlow = hotelListState

    /**
     * Not assigned anywhere in this class; stays null until a caller sets it.
     */
    var hotel: DoWhatHotel? = null

    /** 현재 예약 정보 상태 [예약정보 조회 후 채워짐.] */
    var reservationData: ReservationData? = null

    var waitingCount: Int? = null
    var waitingNumber: Int? = null

    /**
     * Used Use Case [HotelListUseCase]
     *
     * CheckIn Wait 를 제공하는 호텔 리스트를 불러옵니다.
     *
     * @return 변경여부를 flow 로 넘깁니다. 이 값을 collect 하여 결과값을 받으세요.
     * */
    fun getHotelList(): Flow<Unit> = flow {
        // Nothing runs until the returned flow is collected, and each collection issues a new
        // request; errors pass through catch unchanged to the collector.
        getHotelListUseCase.repository.getHotelList()
            .catch { throw it }
            .collect {
                // The state is written from the IO dispatcher set by flowOn below; StateFlow
                // accepts updates from any thread, and collectors see only the latest list.
                hotelListState.value = it
                // One Unit is emitted per upstream emission, after the state is updated, so a
                // collector reading hotelListState on Unit sees the new list.
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    /** [ReservationUseCase]
     *
     * 예약 정보를 조회하여 첫 번째 항목을 [reservationData] 에 저장합니다.
     *
     * @return 변경여부를 flow 로 넘깁니다. 이 값을 collect 하여 결과값을 받으세요.
     * */
    fun getReservaationSanha(
        companySeq: Int,
        hotelSeq: Int,
        reservationNumber: String,
        checkInDate: String,
    ) = flow {
        getReservationSanhaUseCase.repository.getReservationSanha(
            companySeq,
            hotelSeq,
            reservationNumber,
            checkInDate
        )
            .catch { throw it }
            .collect {
                // Only the first reservation in the response is kept; an empty list leaves
                // reservationData null, and a later emission overwrites the earlier value.
                reservationData = it.data.firstOrNull()
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    /** [WaitInfoQueryUseCase]
     *
     * 대기를 요청하고 대기 인원과 대기 번호를 저장합니다.
     *
     * @return 변경여부를 flow 로 넘깁니다. 이 값을 collect 하여 결과값을 받으세요.
     * */
    fun requestWait(
        hotelSeq: String,
        reservationNumber: String,
        reservationName: String,
        userPhoneNumber: String,
    ) = flow {
        requestWaitUseCase.repository.requestWait(
            hotelSeq,
            reservationNumber,
            reservationName,
            userPhoneNumber
        )
            .catch { throw it }
            .collect {
                // Both values are plain vars written on the IO thread with no synchronization;
                // read them only after the Unit from this flow arrives.
                waitingCount = it.waitingCount
                waitingNumber = it.waitingNumber
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    /** [RepositoryActionUseCase]
     *
     * CheckIn Wait: Wait Cancel 을 요청합니다.
     *
     * @return 변경여부를 flow 로 넘깁니다. 이 값을 collect 하여 결과값을 받으세요
     * */
    fun requestWaitCancel() = flow {
        // The response content is ignored; the Unit only signals that the cancel call emitted.
        requestWaitCancelUseCase.repository.requestWaitCancel()
            .catch { throw it }
            .collect {
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)
}
