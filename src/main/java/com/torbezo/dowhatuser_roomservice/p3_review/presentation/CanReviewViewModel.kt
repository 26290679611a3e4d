/*
 * Holds the list of orders open for review and offers two cold flows that run on the IO dispatcher
 * and call repositories reached through the use cases. Nothing runs until a caller collects a
 * flow. Each flow emits Unit as its success signal and passes repository errors on to the
 * collector.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a5_roomservice_core.entity.ReviewParam
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate
import roomservice.usecase.LoadReviewCandidates
import roomservice.usecase.SubmitReview

class CanReviewViewModel constructor(
    private val useCaseLoadCanReviewList: LoadReviewCandidates,
    private val useCaseWriteRoomServiceReview: SubmitReview
) : ViewModel() {

    private val mutableCanReviewList : MutableStateFlow<List<RoomServiceReviewCandidate>> = MutableStateFlow(emptyList())
    /**
     * Same instance as the private state flow. It holds an empty list until loadCanReviewList is
     * collected.
     */
    val canReviewList = mutableCanReviewList

    fun loadCanReviewList()  = flow {
        useCaseLoadCanReviewList.repository.loadCanReviewList().catch {error ->
            throw error
        }.collect {
            mutableCanReviewList.value = it
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)

    fun writeRoomServiceReview(
        item: RoomServiceReviewCandidate,
        message: String = "",
        filePath: String = "",
        fileName: String = "",
        starRating: String,
        hasPhoto: Boolean = false
    ) = flow {

        // Arguments are positional: both sequence numbers become strings, and hasPhoto becomes "1"
        // when true and "0" otherwise.
        val param = ReviewParam(
            item.order_seq.toString(),
            item.roomservice_seq.toString(),
            message,
            filePath,
            fileName,
            starRating,
            if (hasPhoto) "1" else "0"
        )

        useCaseWriteRoomServiceReview.repository.writeRoomServiceReview(param).catch {error ->
            throw error
        }.collect {
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)
}
