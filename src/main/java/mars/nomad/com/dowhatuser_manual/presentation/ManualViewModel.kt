/*
 * Exposes manual categories as a state flow and loads manual details, with both loads running on
 * the IO dispatcher. loadManualCategory first puts each locally stored list into the state, then
 * replaces it with the server response list and emits Unit. Nothing runs until a caller collects
 * the returned flow.
 */
package mars.nomad.com.dowhatuser_manual.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a3_manual_core.entity.ManualCategory2020
import mars.nomad.com.a3_manual_core.entity.ManualDetail2020
import manualusecase.GetManualCategoryUseCase
import manualusecase.GetManualDetailUseCase
import manualusecase.SaveManualCategoryUseCase

class ManualViewModel(
    private val useCaseSaveManualCategoryFromSv: SaveManualCategoryUseCase,
    private val useCaseGetManualCategoryFromDb: GetManualCategoryUseCase,
    private val useCaseGetManualDetail: GetManualDetailUseCase
) : ViewModel() {
    private val _categoryState: MutableStateFlow<List<ManualCategory2020>> =
        MutableStateFlow(emptyList())
    val categories = _categoryState
    var selectedCategory: ManualCategory2020? = null

    //카테고리 데이터 요청(로컬DB 데이터를 반영한 뒤 서버 데이터를 저장하고 반영)
    fun loadManualCategory(): Flow<Unit> {
        return flow<Unit> {
            // Rethrowing in catch sends use-case errors on to whoever collects the returned flow.
            useCaseGetManualCategoryFromDb().catch {
                throw it
            }.collect { list ->
                _categoryState.value = list
                // The server request sits inside the database collect, so it runs again each time
                // the database flow emits a list.
                useCaseSaveManualCategoryFromSv().catch {
                    throw it
                }.collect { response ->
                    _categoryState.value = response.manualCategoryList
                    // Unit is emitted only after the server list is stored, so collectors can read
                    // categories already updated.
                    this.emit(Unit)
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    //상세데이터 요청
    fun loadManualDetail(itemSeq: Int): Flow<ManualDetail2020> {
        return flow<ManualDetail2020> {
            // Each detail from the use case is passed through unchanged, and errors are rethrown
            // to the collector.
            useCaseGetManualDetail(itemSeq).catch {
                throw it
            }.collect { detail ->
                this.emit(detail)
            }
        }.flowOn(Dispatchers.IO)
    }

}
