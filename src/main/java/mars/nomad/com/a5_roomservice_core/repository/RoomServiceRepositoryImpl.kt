/*
 * Turns room service requests into cold Flows for categories, items, options, reviews and orders,
 * backed by RoomServiceApi and a local cache. Each server reply is unwrapped into an ApiResult:
 * success emits the data and error throws an Exception carrying the server message, so collectors
 * see failures as exceptions. Most public methods delegate to a helper flow, log any failure and
 * rethrow it, and most switch to Dispatchers.IO. Fetching categories rewrites the cached outlet
 * schedules and the category cache for a language, which getRoomServiceCategoryFromDb later reads
 * back. Every request takes its company, hotel, user and customer identifiers from the shared
 * UserSession.
 */
package mars.nomad.com.a5_roomservice_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.a5_roomservice_core.api.ReviewListResponse
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.a5_roomservice_core.entity.OutletBreakTime
import mars.nomad.com.a5_roomservice_core.entity.OutletClosedDate
import mars.nomad.com.a5_roomservice_core.entity.OutletClosedDay
import mars.nomad.com.a5_roomservice_core.entity.OutletOpenTime
import mars.nomad.com.a5_roomservice_core.entity.ReviewParam
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import logging.ErrorLogger
import response.unwrap
import roomservice.api.RoomServiceApi

/**
 * All session values are read inside the flow blocks, so they are taken when a flow is collected,
 * not when the method is called; the session must be filled before collection.
 */
class RoomServiceRepositoryImpl(
    val api: RoomServiceApi,
    val networkController: UserNetworkController,
    val myInfo: UserSession
) : RoomServiceRepository {
    /**
     * Emits exactly one Unit on success. If getCustomer() is null, the safe call yields null and
     * toString() sends the text "null" as the customer argument.
     */
    override fun deleteRoomServiceReview(
        orderReviewSeq: String
    ): Flow<Unit> = flow {
        when (val response = ResponseUnwrapper.unwrap(
            api.deleteReview(
                myInfo.companySeq,
                myInfo.hotelSeq,
                myInfo.getUserId(),
                orderReviewSeq,
                myInfo.getCustomer()?.customer_seq.toString()
            )
        )) {
            is ApiResult.Success -> {
                emit(Unit)
            }
            is ApiResult.Error -> {
                throw Exception(response.message)
            }
        }
    }.flowOn(Dispatchers.IO)


    /**
     * Reads the cache under the current display language name and sorts by order_num ascending,
     * e.g. 3,1,2 becomes 1,2,3. An empty cache emits an empty list rather than failing.
     */
    override fun getRoomServiceCategoryFromDb(): Flow<List<RoomServiceCategory>> = flow {
        val result = RoomServiceCategory.getCachedList(LanguageUtils.getLanguageDisplayName(null))
            .sortedBy { it.order_num }
        emit(ArrayList(result))
    }.flowOn(Dispatchers.IO)

    /**
     * Fetches categories for one language with companySeq and authCode, replaces the cached outlet
     * schedules, saves the categories under langCode and emits them. Unlike the override without
     * parameters, it has no flowOn, so it runs in the collector's context unless a caller adds
     * one.
     */
    fun getRoomServiceCategoryFromServer(
        langCode: String
    ): Flow<MutableList<RoomServiceCategory>> = flow {
        val respones = ResponseUnwrapper.unwrap(
            api.getRoomServiceCategories(
                myInfo.companySeq,
                myInfo.authCode,
                langCode
            )
        )
        when (respones) {
            is ApiResult.Success -> {
                val serverResponseRoomServiceCategoryList = respones.data

                // Outlet schedules are rebuilt from scratch on every server fetch
                OutletBreakTime.wipeData()
                // The four wipeData calls take no category or language, so every stored schedule
                // is cleared before the fresh ones are saved. Whatever an earlier fetch stored, in
                // any language, is lost.
                OutletOpenTime.wipeData()
                OutletClosedDate.wipeData()
                OutletClosedDay.wipeData()

                for (category in serverResponseRoomServiceCategoryList.roomserviceCategoryList) {
                    // Tags each category with the language it was fetched in before it is cached.
                    category.langType = langCode
                    for (breakTime in category.breakTimeList) {
                        // A null category seq is stored as 0, so schedule rows from all categories
                        // without a seq end up under the same key.
                        breakTime.roomServiceCategorySeq = category.roomservice_category_seq ?: 0
                        breakTime.save()
                    }
                    for (openTime in category.openTimeList) {
                        openTime.roomServiceCategorySeq = category.roomservice_category_seq ?: 0
                        openTime.save()
                    }
                    // Closed dates and closed days come back as plain values, so each one is
                    // wrapped in a new entity that carries the category seq before saving. Break
                    // and open times are already entities and are saved as they are.
                    for (closedDate in category.closedDateList) {
                        val entity = OutletClosedDate().apply {
                            roomServiceCategorySeq = category.roomservice_category_seq ?: 0
                            this.closedDate = closedDate
                        }
                        entity.save()
                    }
                    for (closedDay in category.closedDayList) {
                        val entity = OutletClosedDay().apply {
                            roomServiceCategorySeq = category.roomservice_category_seq ?: 0
                            this.closedDay = closedDay
                        }
                        entity.save()
                    }
                }

                // The sorted copy is both cached and emitted, so the cache and the collector see
                // the same order. sortedBy is stable, so equal order_num values keep their server
                // order.
                val dbModelList = ArrayList(
                    serverResponseRoomServiceCategoryList.roomserviceCategoryList
                        .sortedBy { it.order_num }
                )
                RoomServiceCategory.saveByLangCode(langCode, dbModelList)
                emit(dbModelList)
            }
            is ApiResult.Error -> {
                throw Exception(respones.message)
            }
        }
    }.catch { e ->
        ErrorLogger.sendErrorReport("[220325] getRoomServiceCategoryFromServer : ${e.message}")
        // The error is rethrown after the report so the collector still fails. This catch covers
        // upstream failures, including exceptions thrown by the save calls above.
        throw e
    }

    /**
     * Orders the list by state: open first, then on break, closed and out of stock,
     * each group sorted by its own comparator.
     */
    internal fun sortRoomServices(list: List<RoomService>): ArrayList<RoomService> {
        val openList = arrayListOf<RoomService>()
        val pendingList = arrayListOf<RoomService>()
        val closeList = arrayListOf<RoomService>()
        val soldOutList = arrayListOf<RoomService>()

        // isValidOrder() decides each item's bucket. Only the four states below are read from the
        // map, so an item in any other state is left out of the result.
        val groupList = list.groupBy { it.isValidOrder() }

        // When a state has no items, the safe call skips its block. Each bucket is sorted with its
        // own comparator.
        groupList[RoomService.OrderState.OrderOpen]?.run {
            openList.addAll(sortedWith(RoomServiceOrderNumComparator<RoomService>()))
        }
        groupList[RoomService.OrderState.OrderBreak]?.run {
            pendingList.addAll(sortedWith(RoomServiceOrderNumAscendingComparator<RoomService>()))
        }
        groupList[RoomService.OrderState.OrderClose]?.run {
            closeList.addAll(sortedWith(RoomServiceOrderNumSortComparator<RoomService>()))
        }
        groupList[RoomService.OrderState.OrderNoInventory]?.run {
            soldOutList.addAll(sortedWith(RoomServiceOrderNumListComparator<RoomService>()))
        }

        // The buckets are appended to openList in a fixed order. For items A (close), B (open), C
        // (no inventory) and D (break), the result is B, D, A, C.
        openList.addAll(pendingList)
        openList.addAll(closeList)
        openList.addAll(soldOutList)

        return openList
    }

    override fun getRoomServiceFromServer(categorySeq: Int): Flow<List<RoomService>> = flow {
        try {
            // emitAll runs the downstream collector inside this try, so exceptions thrown while
            // the collector handles an item are also logged before being rethrown.
            emitAll(getRoomServiceFromServerFlow(categorySeq))
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. getRoomServiceFromServer() -> $e")
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * No flowOn here, unlike its siblings, so the option request runs in the collector's context.
     */
    override fun getRoomServiceOptionFromServer(serviceSeq: Int): Flow<List<OptionWrapper>> = flow {
        try {
            emitAll(getRoomServiceOptionFromServerFlow(serviceSeq))
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. getRoomServiceOptionFromServer() -> $e")
            throw e
        }
    }

    override fun loadReviewList(
        roomserviceSeq: Int,
        orderType: Int,
        imgOnly: Int,
        isMyReview: Boolean,
        page: Int
    ): Flow<ReviewListResponse> = flow {
        try {
            // All five filters are passed through unchanged. The page numbering follows the
            // helper.
            emitAll(loadReviewListFlow(roomserviceSeq, orderType, imgOnly, isMyReview, page))
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. loadReviewList() -> $e")
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Categories of the current display language, fetched and cached by
     * getRoomServiceCategoryFromServer(langCode); failures are logged and rethrown.
     */
    override fun getRoomServiceCategoryFromServer(): Flow<List<RoomServiceCategory>> = flow {
        try {
            // A failure here is reported twice: once by the inner flow's sendErrorReport and once
            // more by setErrorLog below.
            emitAll(getRoomServiceCategoryFromServer(LanguageUtils.getLanguageDisplayName(null)))
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. getRoomServiceCategoryFromServer() -> $e")
            throw e
        }
    }.flowOn(Dispatchers.IO)

    override fun loadCanReviewList(): Flow<List<RoomServiceReviewCandidate>> = flow {
        try {
            emitAll(loadCanReviewListFlow())
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. loadCanReviewList() -> $e")
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Items are read from the cache for the category and returned in the grouped order from
     * sortRoomServices.
     */
    override fun getRoomServiceFromDb(categorySeq: Int): Flow<List<RoomService>> =
        getRoomServiceFromDbFlow(categorySeq).flowOn(Dispatchers.IO)

    override fun writeRoomServiceReview(param: ReviewParam): Flow<Unit> = flow {
        // This call has no try/catch, so a failure reaches the collector without being logged
        // here. If customer is null, both roomSeq and customerSeq are sent as the text "null".
        val response = api.addReview(
            companySeq = myInfo.companySeq,
            hotelSeq = myInfo.hotelSeq,
            orderSeq = param.orderSeq,
            roomserviceSeq = param.roomserviceSeq,
            roomSeq = myInfo.customer?.room_seq.toString(),
            userId = myInfo.getUserId(),
            message = param.message,
            filePath = param.filePath,
            fileName = param.fileName,
            customerSeq = myInfo.customer?.customer_seq.toString(),
            starRating = param.starRating,
            hasPhoto = param.hasPhoto)

        // Unlike deleteRoomServiceReview, this uses the unwrap extension on the response, but the
        // branches are the same: emit Unit on success, throw the server message on error.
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
     * Any exception inside, including the one thrown on an error result, is logged and then
     * rethrown, so the collector still receives the failure.
     */
    override fun orderRoomService(param: OrderRoomServiceBody): Flow<List<OrderQueue>> = flow {
        try {
            // The post runs through networkController.waitAndRun. The success and error handlers
            // run inside this flow, so whatever emitDepartmentOrderCounts emits reaches the
            // collector. There is no flowOn, so all of this runs in the collector's context.
            networkController.waitAndRun {
                postOrderRoomService(param)
            }.isSuccessSuspend {
                emitDepartmentOrderCounts(it)
            }.isErrorSuspend {
                throwOrderError(it)
            }
        } catch (e: Exception) {
            ErrorLogger.setErrorLog("RoomServiceRepository. orderRoomService() -> $e")
            throw e
        }
    }
}
