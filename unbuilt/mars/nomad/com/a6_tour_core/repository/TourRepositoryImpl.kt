package mars.nomad.com.a6_tour_core.repository

import result.toApiResult
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.flow
import logging.ErrorLogger
import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.a6_tour_core.entity.TourCategory
import tourapi.TourApiService

fun TourRepositoryImpl.getTourCategoryFromDb() = flow<List<TourCategory>> {
    // A missing or non-numeric contentTypeSeq or targetState falls back to 0 as the cache key.
    val contentTypeSeq = myInfo.contentTypeSeq.toIntOrNull() ?: 0
    val targetState = myInfo.targetState.toIntOrNull() ?: 0

    TourCategory.getCachedData(contentTypeSeq, targetState).let { list ->
        emit(list)
    }
}

fun TourRepositoryImpl.getTourCategoryFromSv() = flow<List<TourCategory>> {
    userNetworkController.waitAndRun {
        api.create(TourApiService::class.java)
            .getTourCategory(myInfo.contentTypeSeq, myInfo.accessKey, LanguageUtils.getLanguageDisplayName(null))
            .toApiResult()
    }.isSuccessSuspend {
        // The category cache is cleared before saving, so only rows from this response remain; the
        // old rows are deleted even if saving then fails.
        TourCategory.wipe()/** 기존 데이터 삭제 */
        val tourCategoryList = it.tourCategoryList
        // Each row is tagged with the current language name so cached reads can be matched to the
        // language in use.
        tourCategoryList.forEach { category ->
            category.langCode = LanguageUtils.getLanguageDisplayName(null)
        }
        TourCategory.saveAsList(tourCategoryList)
        emit(tourCategoryList)
    }.isErrorSuspend {
        throw it
    }
}

fun TourRepositoryImpl.getTourDetail(tourSeq: Int) = flow<Tour2020> {
    val data = userNetworkController.waitAndRun {
        api.create(TourApiService::class.java)
            .getTourDetail(tourSeq.toString(), myInfo.contentTypeSeq, myInfo.accessKey, LanguageUtils.getLanguageDisplayName(null))
            .toApiResult()
    }.isSuccessSuspend {
        // A success with a null tourData still emits an empty Tour2020, so collectors always get a
        // value.
        emit(it.tourData ?: Tour2020())
    }
    // The error check runs on the stored result rather than chained, but it still rethrows the
    // failure into the flow.
    data.isErrorSuspend {
        throw it
    }
}

fun TourRepositoryImpl.getTourItemFromDb(categorytSeq: Int) = flow<List<Tour2020>> {
    Tour2020.getCachedData(categorytSeq).let {
        ErrorLogger.log("getTourCategoryFromDb : $it")

        emit(it)
    }
}

fun TourRepositoryImpl.getTourItemFromSv(categorytSeq: Int) = flow<List<Tour2020>> {
    userNetworkController.waitAndRun {
        api.create(TourApiService::class.java)
            .getTourList(
                myInfo.contentTypeSeq,
                myInfo.accessKey,
                LanguageUtils.getLanguageDisplayName(null),
                categorytSeq.toString()
            )
            .toApiResult()
    }.isSuccessSuspend {
        // Unlike categories, tour items are saved one by one without clearing first, so rows left
        // over from earlier responses stay cached.
        it.tourList.forEach { tour ->
            tour.langCode = LanguageUtils.getLanguageDisplayName(null)
            tour.saveData()
        }

        emit(it.tourList)
    }.isErrorSuspend {
        throw it
    }
}

/**
 * This emits Unit only on success; a failure is rethrown to the collector.
 */
fun TourRepositoryImpl.logTourItem(param : Int) = flow {
    userNetworkController.waitAndRun {
        api.create(TourApiService::class.java)
            .logTour(
                myInfo.contentTypeSeq,
                myInfo.targetState,
                param.toString()
            )
            .toApiResult()
    }.isSuccessSuspend {
        emit(Unit)
    }.isErrorSuspend {
        throw it
    }
}
