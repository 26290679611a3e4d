/*
 * Holds a room-service review screen's state as StateFlows: the review list, rating-count groups,
 * average star rating and review count. loadReviewList calls the LoadReviewList use case with the
 * shared page counter, page size and a 1 or 0 filter flag, then replaces or extends the list and
 * updates the other three states. deleteReview passes the review number as a string to the delete
 * use case and emits Unit for each value it yields. Both return cold flows on Dispatchers.IO, so
 * nothing runs until a caller collects them.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.copyList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a5_roomservice_core.entity.RatingCount
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReview
import roomservice.usecase.LoadReviewList
import roomservice.usecase.RoomServiceStringUseCase

class RoomServiceReviewViewModel(private val useCaseReviewList: LoadReviewList, private val useCaseDeleteRoomServiceReview: RoomServiceStringUseCase) : ViewModel() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read on every load and sent as 1 when true, 0 when false; changing it takes effect only on
     * the next loadReviewList call.
     */
    var isFiltered: Boolean = false
    private val reviewList = MutableStateFlow<List<RoomServiceReview>>(listOf())
    val currentReviewList: StateFlow<List<RoomServiceReview>> = reviewList
    private var page = 1
    /**
     * Sent unchanged as the page size of every request.
     */
    var pageSize = 1

    private val starRatingGroup = MutableStateFlow(listOf<RatingCount>())
    val starRatingGroupState: StateFlow<List<RatingCount>> = starRatingGroup

    private val reviewCount = MutableStateFlow<Int>(0)
    val reviewCountState: StateFlow<Int> = reviewCount

    private val starRating = MutableStateFlow<Float>(0F)
    val starRatingState: StateFlow<Float> = starRating

    fun deleteReview(reviewSeq: Int): Flow<Unit> = flow {
        useCaseDeleteRoomServiceReview.invoke(reviewSeq.toString())
            .catch {
                // Rethrowing hands the delete failure to whoever collects the returned flow.
                throw it
            }
            .collect {
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)


    fun loadReviewList(
        roomServiceSeq: Int,
        isFirst: Boolean,
        isMyReview: Boolean
    ) = flow {
        // The page counter is shared across calls: a first load resets it to 1, any other call
        // advances it one and steps back if that request fails, so the page is asked for again.
        if (isFirst) {
            page = 1
        } else {
            page += 1
        }

        useCaseReviewList.invoke(roomServiceSeq, pageSize, if (isFiltered) 1 else 0, isMyReview, page)
            .catch {
                if (!isFirst) page--
                throw it
            }
            .collect {
                if (isFirst) {
                    // A first load replaces the list outright, dropping any pages loaded before.
                    reviewList.value = it.items
                } else {
                    // Append the new page to copies of the reviews already shown
                    val plusList = currentReviewList.value.copyList { review -> review.copy() }
                    plusList.addAll(it.items)
                    reviewList.value = plusList
                }
                starRatingGroup.value = it.starRatingGroup
                // A missing rating or count in the result is shown as 0.
                starRating.value = it.starRating ?: 0F
                reviewCount.value = it.count ?: 0
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)



}
