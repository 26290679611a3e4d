package mars.nomad.com.a5_roomservice_core.repository

import roomservice.api.RoomServiceApi
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.ErrorLogger
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.a5_roomservice_core.entity.ReviewParam
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import result.ApiResult
import response.unwrap
import response.unwrapOption

class RoomServiceRepositoryImpl(
    private val mApi: RoomServiceApi,
    private val networkController: UserNetworkController,
    private val myInfo: UserSession
) : RoomServiceRepository {

    /**
     * Orders the list by state: open first, then on break, closed and out of stock,
     * each group sorted by its own comparator.
     */
    private fun sortRoomServices(list: List<RoomService>): ArrayList<RoomService> {
        val openList = arrayListOf<RoomService>()
        val pendingList = arrayListOf<RoomService>()
        val closeList = arrayListOf<RoomService>()
        val soldOutList = arrayListOf<RoomService>()

        // Each item is keyed by its isValidOrder() state, and a state with no items has no group,
        // so its ?.run block is skipped.
        val groupList = list.groupBy { it.isValidOrder() }

        groupList[RoomService.OrderState.OrderOpen]?.run {
            openList.addAll(sortedWith(RoomServiceOrderNumComparator()))
        }
        groupList[RoomService.OrderState.OrderBreak]?.run {
            pendingList.addAll(sortedWith(RoomServiceOrderNumReverseComparator()))
        }
        groupList[RoomService.OrderState.OrderClose]?.run {
            closeList.addAll(sortedWith(RoomServiceOrderNumSortComparator()))
        }
        groupList[RoomService.OrderState.OrderNoInventory]?.run {
            soldOutList.addAll(sortedWith(RoomServiceOrderNumListComparator()))
        }

        // The open group is the result list, and the other groups are appended in the fixed order
        // break, close, out of stock; any state other than these four is left out of the result.
        openList.addAll(pendingList)
        openList.addAll(closeList)
        openList.addAll(soldOutList)

        return openList
    }

    /**
     * Failures are logged and then rethrown, so the collector still receives the exception.
     */
    override fun getRoomServiceFromServer(serviceSeq: Int): Flow<RoomService> = flow {
        try {
            emit(mApi.getMenu(
                companySeq = myInfo.companySeq,
                hotelSeq = myInfo.hotelSeq,
                menuSeq = serviceSeq,
                language = myInfo.languageCode).unwrap())
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. getRoomServiceFromServer() -> $e")
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * This flow has no flowOn, so the request runs on the collector's dispatcher; every other
     * server call here is moved to Dispatchers.IO.
     */
    override fun getRoomServiceOptionFromServer(serviceSeq: Int): Flow<RoomService?> = flow {
        try {
            emit(mApi.getMenu(
                companySeq = myInfo.companySeq,
                hotelSeq = myInfo.hotelSeq,
                menuSeq = serviceSeq,
                language = myInfo.languageCode).unwrapOption())
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. getRoomServiceOptionFromServer() -> $e")
            throw e
        }
    }

    override fun loadReviewList(
        roomserviceSeq: Int,
        skipCount: Int,
        pageSize: Int,
        isTop: Boolean,
        room: Int
    ): Flow<List<RoomService>> = flow {
        try {
            val reviewList = mApi.getMenuReviewList(
                companySeq = myInfo.companySeq,
                hotelSeq = myInfo.hotelSeq,
                roomseviceSeq = roomserviceSeq,
                skipCount = skipCount,
                pageSize = pageSize,
                top = isTop,
                room = room).unwrap()
            emit(reviewList)
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. loadReviewList() -> $e")
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The category response is unwrapped but not emitted, so the flow yields only Unit, and unwrap
     * failures are logged and rethrown.
     */
    override fun getRoomServiceCategoryFromServer(): Flow<Unit> = flow {
        try {
            mApi.getMenuCategoryAll(
                companySeq = myInfo.companySeq,
                hotelSeq = myInfo.hotelSeq,
                userId = myInfo.userId,
                language = myInfo.languageCode).unwrap()

            emit(Unit)
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. getRoomServiceCategoryFromServer() -> $e")
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Nothing is loaded here; the flow emits a single Unit.
     */
    override fun loadCanReviewList(): Flow<Unit> = flow {
        try {
            emit(Unit)
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. loadCanReviewList() -> $e")
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Items are read from RoomServiceDb for the category and returned in the grouped order from
     * sortRoomServices.
     */
    override fun getRoomServiceFromDb(categorySeq: Int): Flow<List<RoomService>> = flow {
        emit(sortRoomServices(RoomServiceDb.getRoomServiceList(categorySeq)))
    }.flowOn(Dispatchers.IO)

    override fun deleteRoomServiceReview(reviewSeq: String): Flow<Unit> = flow {
        // Only an ApiResult.Error from unwrap() becomes an exception carrying its message, and
        // this method has no logging catch.
        when (val unwrap = mApi.deleteReview(
            companySeq = myInfo.companySeq,
            hotelSeq = myInfo.hotelSeq,
            reviewSeq = reviewSeq).unwrap()) {
            is ApiResult.Success -> {
                emit(Unit)
            }
            is ApiResult.Error -> {
                throw Exception(unwrap.message)
            }
        }
    }.flowOn(Dispatchers.IO)

    override fun getRoomServiceCategoryFromDb() = flow {
        emit(RoomServiceDb.getCategoryList())
    }.flowOn(Dispatchers.IO)

    override fun writeRoomServiceReview(param: ReviewParam): Flow<Unit> = flow {
        val response = mApi.addReview(
            companySeq = myInfo.companySeq,
            hotelSeq = myInfo.hotelSeq,
            orderSeq = param.orderSeq,
            seq = param.roomserviceSeq,
            room = myInfo.customer?.room_seq.toString(),
            userId = myInfo.userId,
            message = param.message,
            filePath = param.filePath,
            fileName = param.fileName,
            custSeq = myInfo.customer?.customer_seq.toString(),
            starRating = param.starRating,
            hasPhoto = param.hasPhoto)

        when(val unwrap = response.unwrap()) {
            is ApiResult.Success -> {
                emit(Unit)
            }
            is ApiResult.Error -> {
                throw Exception(unwrap.message)
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Any exception inside, including the one thrown on an error result, is only logged and not
     * rethrown, so on failure the flow completes without emitting anything.
     */
    override fun orderRoomService(param: OrderRoomServiceBody): Flow<List<OrderQueue>> = flow {
        try {
            // The API call runs inside networkController.waitAndRun; the success and error
            // branches act on the result it returns.
            networkController.waitAndRun {
                mApi.orderRoomService(param)
            }.isSuccessSuspend {
                emit(this)
            }.isErrorSuspend {
                throw Exception(message)
            }
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. orderRoomService() -> $e")
        }
    }
}
