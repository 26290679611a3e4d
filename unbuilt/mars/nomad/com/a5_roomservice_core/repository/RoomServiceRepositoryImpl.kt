package mars.nomad.com.a5_roomservice_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a5_roomservice_core.entity.OutletBreakTime
import mars.nomad.com.a5_roomservice_core.entity.OutletClosedDate
import mars.nomad.com.a5_roomservice_core.entity.OutletClosedDay
import mars.nomad.com.a5_roomservice_core.entity.OutletOpenTime
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory
import logging.ErrorLogger
import roomservice.api.RoomServiceApi

class RoomServiceRepositoryImpl @Inject constructor(
    private val api: RoomServiceApi,
    private val info: RoomServiceInfo
) {
    fun deleteRoomServiceReview(
        orderReviewSeq: String
    ): Flow<Unit> = flow {
        // Any ApiResult.Error becomes an exception, so collectors see a failed flow rather than an
        // empty emission.
        when (val response = ResponseUnwrapper.unwrap(
            api.deleteReview(
                info.getAccessToken(),
                info.getStoreId(),
                info.getDeviceId(),
                orderReviewSeq,
                info.getCustomerData()?.customer_seq.toString()
            )
        )) {
            is ApiResult.Success -> {
                emit(Unit)
            }
            is ApiResult.Error -> {
                throw Exception(response.message)
            }
        }
    }


    fun getRoomServiceCategoryFromDb(): Flow<MutableList<RoomServiceCategory>> = flow {
        // Reads the cache for the current display language, not a passed code, so it can differ
        // from the langCode used when saving from the server.
        val result = RoomServiceCategory.getCachedList(LanguageUtils.getLanguageDisplayName(null))
            .sortedBy { it.order_num }
        // Copied into a new ArrayList so the emitted list is mutable, matching the declared return
        // type.
        emit(ArrayList(result))
    }

    fun getRoomServiceCategoryFromServer(
        langCode: String
    ): Flow<MutableList<RoomServiceCategory>> = flow {
        val respones = ResponseUnwrapper.unwrap(
            api.getRoomServiceCategories(
                info.getAccessToken(),
                info.getLangType(),
                langCode
            )
        )
        when (respones) {
            is ApiResult.Success -> {
                val serverResponseRoomServiceCategoryList = respones.value

                // Outlet schedules are rebuilt from scratch on every server fetch
                OutletBreakTime.wipeData()
                OutletOpenTime.wipeData()
                OutletClosedDate.wipeData()
                OutletClosedDay.wipeData()

                for (category in serverResponseRoomServiceCategoryList.roomserviceCategoryList) {
                    // Tagging each category with langCode before saving keeps cached lists per
                    // language apart.
                    category.langType = langCode
                    for (breakTime in category.breakTimeList) {
                        // A category without a sequence files its rows under 0, so several such
                        // categories share one key.
                        breakTime.roomServiceCategorySeq = category.roomservice_category_seq ?: 0
                        breakTime.save()
                    }
                    for (openTime in category.openTimeList) {
                        openTime.roomServiceCategorySeq = category.roomservice_category_seq ?: 0
                        openTime.save()
                    }
                    for (closedDate in category.closedDateList) {
                        // Closed dates and days arrive as plain values and are wrapped in new
                        // entities, while break and open times are saved as received.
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
        // Logs and rethrows, so callers still receive the failure after reporting.
        throw e
    }
}
