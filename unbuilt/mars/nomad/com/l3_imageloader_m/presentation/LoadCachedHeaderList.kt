/*
 * Reads cached album entries for the view model's file prefix, registers them with the view model,
 * and publishes them as the album list before emitting success; any exception becomes an error
 * result carrying its message.
 */
package mars.nomad.com.l3_imageloader_m.presentation

import androidx.lifecycle.LiveDataScope
import mars.nomad.com.l8_datamodel.db.ImageDirCache
import result.ApiResult

internal suspend fun LiveDataScope<ApiResult<Unit>>.loadCachedHeaderList(viewModel: DfGalleryViewModel) {
    try {
        val cachedData: List<ImageDirCache> = ImageDirCache.listByType(viewModel.filePrefix)
        viewModel.addAllAlbumIfMissing(cachedData)
        // Keeps only the first entry per directory path, so repeated cache rows appear as one
        // album.
        val nextList = cachedData.distinctBy { it.directoryPath }.toMutableList()
        viewModel.mutableAlbumList.value = nextList
        emit(ApiResult.Success(data = Unit))
    } catch (e: Exception) {
        emit(ApiResult.Error(code = 200, message = e.message.orEmpty()))
    }
}
