/*
 * Builds a room-service review request from the selected candidate and the form values, then
 * passes it to the submit-review use case and turns each result into a Unit signal. The screen
 * stores the star rating, selected file path and file name here as mutable state between calls.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.presentation

import androidx.lifecycle.ViewModel

import mars.nomad.com.dowhatuser_common.usecase.UploadGlobalPictureUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import mars.nomad.com.a5_roomservice_core.entity.ReviewParam
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate
import mars.nomad.com.l3_imageloader_m.presentation.ImageSelectionPresenterNav

import roomservice.usecase.SubmitReview

class WriteDetailReviewViewModel(
    val mImageSelectionPresenterNav: ImageSelectionPresenterNav,
    val useCaseUploadProfilePicture: UploadGlobalPictureUseCase,
    val useCaseWriteRoomServiceReview: SubmitReview
): ViewModel() {
    internal var starRating: Float = 0F

    fun writeRoomServiceReview(
        item: RoomServiceReviewCandidate,
        message: String?,
        starRating: String,
        filePath: String,
        hasPhoto: Boolean
    ): Flow<Unit> = flow {
        // The arguments are positional: the order and room-service sequence numbers become
        // strings, a null message becomes an empty string, and hasPhoto becomes a flag string, for
        // example false gives "0".
        val param = ReviewParam(
            item.order_seq.toString(),
            item.roomservice_seq.toString(),
            message.orEmpty(),
            filePath,
            "",
            starRating,
            if(hasPhoto) "1" else "0"
        )
        // Each value the use case emits produces one Unit downstream, and upstream errors are
        // rethrown to the collector.
        useCaseWriteRoomServiceReview(param)
            .catch { throw(it) }
            .collect {
                emit(Unit)
            }
    }

    internal var selectedFilePath: String? = null
    internal var selectedFileName: String? = null
}
