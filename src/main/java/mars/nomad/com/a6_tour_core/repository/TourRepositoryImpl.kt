/*
 * Serves tour categories, tour lists and tour details as IO-dispatched flows, and also sends a
 * tour log call. Cache reads are paired with server fetches that run inside
 * userNetworkController.waitAndRun. Each server call builds a TourApiService from mApi and
 * converts the response with toApiResult. On success, fetched data is tagged with the current
 * language display name and stored before it is emitted. On error, the exception is rethrown, so
 * collectors receive it as a flow failure.
 */
package mars.nomad.com.a6_tour_core.repository

import result.toApiResult
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.ErrorLogger
import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.a6_tour_core.entity.TourCategory
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import tourapi.TourApiService

class TourRepositoryImpl(
    private val mApi: ApiServiceFactory,
    private val userNetworkController: UserNetworkController,
    private val myInfo: UserSession
) : TourRepository {

    override fun getTourCategoryFromDb() = flow<List<TourCategory>> {
        // A missing or non-numeric company or hotel seq falls back to 0 as the cache key.
        val companySeq = myInfo.companySeq.toIntOrNull() ?: 0
        val hotelSeq = myInfo.hotelSeq.toIntOrNull() ?: 0

        TourCategory.getCachedData(companySeq, hotelSeq).let { list ->
            emit(list)
        }
    }.flowOn(Dispatchers.IO)

    override fun getTourCategoryFromSv() = flow<List<TourCategory>> {
        userNetworkController.waitAndRun {
            mApi.createApi(TourApiService::class.java)
                .getTourCategory(myInfo.companySeq, myInfo.authCode, LanguageUtils.getLanguageDisplayName(null))
                .toApiResult()
        }.isSuccessSuspend {
            // The wipe runs only after a successful response, so a failed request leaves the
            // earlier cached categories in place.
            TourCategory.wipe()/** 기존 데이터 삭제 */
            val tourCategoryList = it.tourCategoryList
            // Each category gets the language it was fetched in before it is saved.
            tourCategoryList.forEach { category ->
                category.langCode = LanguageUtils.getLanguageDisplayName(null)
            }
            TourCategory.saveAsList(tourCategoryList)
            emit(tourCategoryList)
        }.isErrorSuspend {
            throw it
        }
    }.flowOn(Dispatchers.IO)

    override fun getTourDetail(tourSeq: Int) = flow<Tour2020> {
        val data = userNetworkController.waitAndRun {
            mApi.createApi(TourApiService::class.java)
                .getTourDetail(tourSeq.toString(), myInfo.companySeq, myInfo.authCode, LanguageUtils.getLanguageDisplayName(null))
                .toApiResult()
        }.isSuccessSuspend {
            // A null tourData emits an empty Tour2020() rather than nothing, so a successful call
            // always emits exactly one value.
            emit(it.tourData ?: Tour2020())
        }
        // An error result is rethrown here, which ends the flow with that exception.
        data.isErrorSuspend {
            throw it
        }
    }.flowOn(Dispatchers.IO)

    override fun getTourItemFromDb(categorytSeq: Int) = flow<List<Tour2020>> {
        Tour2020.getCachedData(categorytSeq).let {
            ErrorLogger.log("getTourCategoryFromDb : $it")

            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    override fun getTourItemFromSv(categorytSeq: Int) = flow<List<Tour2020>> {
        userNetworkController.waitAndRun {
            mApi.createApi(TourApiService::class.java)
                .getTourList(
                    myInfo.companySeq,
                    myInfo.authCode,
                    LanguageUtils.getLanguageDisplayName(null),
                    categorytSeq.toString()
                )
                .toApiResult()
        }.isSuccessSuspend {
            // Unlike categories, tours are saved one at a time with no wipe first.
            it.tourList.forEach { tour ->
                tour.langCode = LanguageUtils.getLanguageDisplayName(null)
                tour.saveData()
            }

            emit(it.tourList)
        }.isErrorSuspend {
            throw it
        }
    }.flowOn(Dispatchers.IO)

    /**
     * This call sends the company and hotel seq with the given param but no auth code or language,
     * and it emits Unit only to signal that the call succeeded.
     */
    override fun logTourItem(param : Int) = flow {
        userNetworkController.waitAndRun {
            mApi.createApi(TourApiService::class.java)
                .logTour(
                    myInfo.companySeq,
                    myInfo.hotelSeq,
                    param.toString()
                )
                .toApiResult()
        }.isSuccessSuspend {
            emit(Unit)
        }.isErrorSuspend {
            throw it
        }
    }.flowOn(Dispatchers.IO)
}
