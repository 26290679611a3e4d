/*
 * Loads the items of one album into the view model's detail list, choosing images, videos or both
 * by the view model's file prefix. The merged list is sorted newest first by regDate and then
 * published, after which success is emitted; any exception becomes an error result with code 200.
 */
package mars.nomad.com.l3_imageloader_m.presentation

import android.content.Context
import androidx.lifecycle.LiveDataScope
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import mars.nomad.com.l8_datamodel.db.ImageDirCache
import result.ApiResult

internal suspend fun LiveDataScope<ApiResult<Unit>>.loadDetailedAlbumList(
    viewModel: DfGalleryViewModel,
    context: Context,
    album: ImageDirCache,
) {
    try {
        val entireList = ArrayList<CommonGalleryDataModel>()

        // "BOTH" merges images and videos, "MOV" loads only videos, and any other prefix falls
        // through to images only.
        when (viewModel.filePrefix) {
            "BOTH" -> {
                val imageList = viewModel.loadImageItems(context, album)
                val videoList = viewModel.loadVideoItems(context, album)
                entireList += imageList
                entireList += videoList
                entireList.sortByDescending { item -> item.regDate }
            }

            "MOV" -> {
                entireList += viewModel.loadVideoItems(context, album)
            }

            else -> {
                entireList += viewModel.loadImageItems(context, album)
            }

        }
        // Orders by descending regDate, so for example dates 5, 9, 7 become 9, 7, 5; for a single
        // source this is the only sort.
        entireList.sortByDescending { item -> item.regDate }
        viewModel.mutableDetailList.value = entireList
        emit(ApiResult.Success(data = Unit))
    } catch (e: Exception) {
        emit(ApiResult.Error(code = 200, message = e.message.orEmpty()))
    }
}
