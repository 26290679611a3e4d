/*
 * Fetches album headers from the repository for the view model's file prefix and, on success,
 * registers them and publishes them as the album list. A repository error is only logged, and the
 * scope still emits success.
 */
package mars.nomad.com.l3_imageloader_m.presentation

import androidx.lifecycle.LiveDataScope
import logging.ErrorLogger
import result.ApiResult

internal suspend fun LiveDataScope<ApiResult<Unit>>.loadHeaderList(viewModel: DfGalleryViewModel) {
    try {
        val dataListResult = viewModel.imageHeaderUseCase.checkInRepository.loadHeaders(viewModel.filePrefix, true)
        if (dataListResult is ApiResult.Success) {
            val dataList = dataListResult.data
            viewModel.addAllAlbumIfMissing(dataList)
            viewModel.mutableAlbumList.value = dataList
        } else if (dataListResult is ApiResult.Error) {
            ErrorLogger.log(dataListResult.message)
        }
        // Reached after both branches, so only a thrown exception yields an error result.
        emit(ApiResult.Success(data = Unit))
    } catch (e: Exception) {
        emit(ApiResult.Error(code = 200, message = e.message.orEmpty()))
    }
}
