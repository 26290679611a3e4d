/*
 * Keeps the state of a lost-item report: the chosen category and the list of picked image paths,
 * each in a StateFlow. Images are added and removed through small flows that replace the list.
 * registerLostFound reads both values only when its flow is collected, so the category and images
 * should be set first. It resizes and uploads each image, gathers the returned file sequence
 * numbers, and sends them with the hotel fields and comment to the registration use case.
 */
package mars.nomad.com.dowhatuser_lostfound.ui.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import mars.nomad.com.dowhatuser_common.usecase.UploadGlobalPictureUseCase
import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LostAndFoundCategoryListUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.RegisterLostAndFoundUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import mars.nomad.com.dowhatuser_lostfound.data.api.body.RegisterLostItemBody
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundCategory
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundHotelList
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import storage.StoragePaths
import logging.ErrorLogger

class RegisterLostFoundViewModel(
    private val useCaseRegisterLostAndFound : RegisterLostAndFoundUseCase,
    val categoryListUseCase: LostAndFoundCategoryListUseCase,
    private val useCaseUploadGlobalPicture: UploadGlobalPictureUseCase
) : ViewModel() {
    /**
     * Null until applySelection runs; in that case registerLostFound sends a null category
     * sequence.
     */
    private val _selectedCategory = MutableStateFlow<LostAndFoundCategory?>(null)
    val selectedCategory: StateFlow<LostAndFoundCategory?> get() = _selectedCategory

    fun applySelection(item: LostAndFoundCategory) {
        // The value is set inside an IO coroutine, so it may not be visible yet when this method
        // returns.
        viewModelScope.launch(Dispatchers.IO){
            try {
                _selectedCategory.value = item
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * Starts with one empty-string entry. The upload loop skips empty strings, but tryAddImage's
     * size limit still counts this entry.
     */
    private val _imagePaths = MutableStateFlow<List<String>>(listOf(""))
    val imagePaths get() = _imagePaths

    /**
     * The flow is cold, so nothing runs until it is collected. An empty comment throws before any
     * image is uploaded.
     */
    fun registerLostFound(
        context: Context,
        comment: String,
        hotel:LostAndFoundHotelList
    ) : Flow<Unit> = flow{
        val category = selectedCategory.value
        if(comment.isEmpty()) throw Exception(LanguageUtils.getLocalizedText("myhotel_14_lost_and_found_03_report_13","분실물 상세 내용을 입력해주세요."))
        val resultImageList = mutableListOf<Int>()
        // If either resize returns null, the exception stops the whole registration. Each uploaded
        // file's sequence number is collected in order and later joined, for example [5, 9]
        // becomes "5,9".
        imagePaths.value.filter { it != "" }.forEach { path ->
            // Upload each picture as a 1280px image plus a 720px thumbnail
            StoragePaths.resizeImage(context, 1280, path)?.let { resizedImage ->
                StoragePaths.resizeImage(context, 720, path)?.let { thumbnailImage ->
                    useCaseUploadGlobalPicture.uploadPicture(resizedImage.file.absolutePath, thumbnailImage.file.absolutePath)
                        .catch { e -> throw e }
                        .collect { image ->
                            resultImageList.add(image.fileSeq)
                        }
                }
            } ?: throw Exception("Failed to resize image.")
        }
        RegisterLostItemBody(
            hotel.company_seq,
            hotel.hotel_seq,
            hotel.room_building_seq,
            hotel.room_floor_seq,
            hotel.room_seq,
            hotel.customer_seq,
            comment,
            category?.category_seq,
            resultImageList.joinToString(",") { it.toString() }
        ).let { body ->
            useCaseRegisterLostAndFound.registerLostFound(body)
                .catch { e -> throw e }
                .collect {
                    // Forwards each result of the registration use case to this flow's collector.
                    emit(it)
                }
        }
    }.flowOn(Dispatchers.IO)

    fun tryAddImage(list: List<CommonGalleryDataModel>) = flow {
        val newList = imagePaths.value.toMutableList()
        // The size is checked before duplicates are removed. For example, "" plus 8 paths is 9
        // entries; adding 3 makes 12, which is over 11, so it throws even if some of the new paths
        // repeat.
        if (newList.size + list.size > 11)
            throw Exception("10개 이상의 이미지는 더할 수 없습니다.")
        newList.addAll(list.map { it.fullPath })
        // distinct drops repeated paths and keeps the first occurrence of each in order.
        _imagePaths.value = newList.distinct()
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    fun tryRemoveImage(
        item: String
    ) = flow {
        val newList = imagePaths.value.toMutableList()
        // Removes every entry equal to item; if item is absent, the list is unchanged.
        newList.removeAll { it == item }
        _imagePaths.value = newList.distinct()
        emit(Unit)
    }.flowOn(Dispatchers.IO)
}
