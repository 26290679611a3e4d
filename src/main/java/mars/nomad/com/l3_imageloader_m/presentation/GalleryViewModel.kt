package mars.nomad.com.l3_imageloader_m.presentation

import android.content.Context
import android.provider.BaseColumns
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import decoder.StringDecoder
import text.validation.CouponFormatter
import kotlinx.coroutines.Dispatchers
import logging.ErrorLogger
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import mars.nomad.com.l8_datamodel.db.ImageDirCache
import repository.SettingsRepository
import java.util.Calendar

class GalleryViewModel(private val useCaseCacheAndReturnImageHeaderList: SettingsRepository) : ViewModel() {

    private val mutableAlbumList = MutableLiveData<List<ImageDirCache>>()
    val albumList: MutableLiveData<List<ImageDirCache>> = mutableAlbumList

    private val mutableSelectedAlbum = MutableLiveData<ImageDirCache>()
    val selectedAlbum: MutableLiveData<ImageDirCache> = mutableSelectedAlbum

    val mutableHeaderList =
        MutableLiveData<List<CommonGalleryDataModel>>(mutableListOf<CommonGalleryDataModel>())
    val headerList: MutableLiveData<List<CommonGalleryDataModel>> = mutableHeaderList

    private val mutableDetailList = MutableLiveData<List<CommonGalleryDataModel>>()
    val detailList: MutableLiveData<List<CommonGalleryDataModel>> = mutableDetailList

    val mutableItemCount = MutableLiveData<Int>(0)
    val itemCount: MutableLiveData<Int> = mutableItemCount

    var page = 1

    private var filePrefix = "IMG"

    // Prepends the "전체" (all media) entry when the list does not contain it yet.
    private fun addAllAlbumIfMissing(list: MutableList<ImageDirCache>) {
        try {
            val hasAll = list.firstOrNull { it.directoryName == "전체" && it.directoryPath == "" }
            if (hasAll == null) list.add(
                0,
                ImageDirCache("", "전체", "", if (list.isNotEmpty()) list[0].titleImgPath else "")
            )
        } catch (e: Exception) {
            ErrorLogger
        }
    }

    fun loadCachedHeaderList() = liveData(Dispatchers.IO) {
        try {
            val list = albumList.value.orEmpty().toMutableList()
            addAllAlbumIfMissing(list)
            emit(list)
        } catch (e: Exception) {
            ErrorLogger
        }
    }

    private fun loadVideoItems(context: Context, dir: ImageDirCache): ArrayList<CommonGalleryDataModel> {
        val videoItems = arrayListOf<CommonGalleryDataModel>()

        try {
            val start = Calendar.getInstance().run { add(Calendar.YEAR, -10); time.time }
            val selectedImages =
                mutableHeaderList.value?.map { it.copy() }?.toMutableList() ?: mutableListOf()

            val projection =
                arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, "datetaken")
            val sortOrder = MediaStore.Video.Media._ID
            val cursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            )

            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val fullPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                    val idCol = cursor.getColumnIndex("datetaken")
                    val dateString =
                        (if (cursor.isNull(idCol)) null else cursor.getString(idCol)) ?: start.toString()

                    if (CouponFormatter.PriceFormatter.check(fullPath)) {
                        if (!fullPath.contains(dir.directoryPath)) continue
                        val type = StringDecoder.decode("")
                        val selected = selectedImages.firstOrNull { it.fullPath == fullPath }
                        val data = CommonGalleryDataModel(fullPath, dateString, type, selected != null)
                        videoItems.add(data)
                    }
                }
            }
            cursor?.close()
            videoItems.apply { reverse() }
        } catch (e: Exception) {
            ErrorLogger
        }

        return videoItems
    }

    private fun loadImageItems(
        context: Context,
        dir: ImageDirCache,
    ): ArrayList<CommonGalleryDataModel> {
        val imageItems = arrayListOf<CommonGalleryDataModel>()

        try {
            val start = Calendar.getInstance().run { add(Calendar.YEAR, -10); time.time }
            val selectedImages =
                mutableHeaderList.value?.map { it.copy() }?.toMutableList() ?: mutableListOf()

            val projection =
                arrayOf(MediaStore.Images.ImageColumns.DATA, BaseColumns._ID, "datetaken")
            val sortOrder = BaseColumns._ID
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            )

            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val idCol = cursor.getColumnIndex("datetaken")
                    val pathCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    val dateString =
                        (if (cursor.isNull(idCol)) null else cursor.getString(idCol)) ?: start.toString()
                    val fullPath = cursor.getString(pathCol)

                    if (CouponFormatter.PriceFormatter.check(fullPath)) {
                        if (!fullPath.contains(dir.directoryPath)) continue
                        val type = StringDecoder.decode("")
                        val selected = selectedImages.firstOrNull { it.fullPath == fullPath }
                        imageItems.add(
                            CommonGalleryDataModel(fullPath, dateString, type, selected != null)
                        )
                    }
                }
            }
            cursor?.close()
            imageItems.apply { reverse() }
        } catch (e: Exception) {
            ErrorLogger
        }

        return imageItems
    }

    fun loadDetailedAlbumList(context: Context, album: ImageDirCache) =
        liveData(Dispatchers.IO, 5000L) {
            try {
                if (selectedAlbum.value != album) {
                    mutableItemCount.postValue(0)
                    page = 1
                }
                mutableSelectedAlbum.postValue(album)
                val list = ArrayList<CommonGalleryDataModel>()
                list.addAll(loadImageItems(context, album))
                list.addAll(loadVideoItems(context, album))
                mutableDetailList.postValue(list)
                emit(list)
            } catch (e: Exception) {
                ErrorLogger
            }
        }

    fun loadHeaderList() = liveData(Dispatchers.IO, 60000L) {
        try {
            val list = useCaseCacheAndReturnImageHeaderList.loadResourceHeaderList().toMutableList()
            addAllAlbumIfMissing(list)
            mutableAlbumList.postValue(list)
            emit(list)
        } catch (e: Exception) {
            ErrorLogger
        }
    }

    fun initWith(type: String, max: Int) {
        filePrefix = type
        page = max
    }

    fun updateSelectedAlbum(album: ImageDirCache) {
        mutableSelectedAlbum.value = album
    }

    fun resetState() {
        try {
            mutableSelectedAlbum.setValue(null)
            mutableDetailList.setValue(arrayListOf<CommonGalleryDataModel>())
            mutableItemCount.setValue(0)
        } catch (e: Exception) {
            ErrorLogger
        }
    }

}
