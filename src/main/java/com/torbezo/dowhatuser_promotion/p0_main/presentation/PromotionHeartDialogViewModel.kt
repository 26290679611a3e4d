/*
 * Holds one promotion item in a state flow for a heart dialog; applyPromotionData and loadList
 * fill it and clearData empties it. processApi compares the requested like and wish flags with the
 * held item and calls the like and wish use cases only for flags that differ. It then emits a copy
 * with the new flags, or null when nothing differs.
 */
package com.torbezo.dowhatuser_promotion.p0_main.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.ErrorLogger.LogSink
import promotion.usecase.PromotionDetailFlowUseCase
import promotion.usecase.PromotionToggleUseCase
import promotion.usecase.PromotionTriStateToggleUseCase

class PromotionHeartDialogViewModel(
    private val useCaseLoadPromotionDetailFromServer: PromotionDetailFlowUseCase, private val useCaseProcessPromotionLike: PromotionToggleUseCase, private val useCaseProcessPromotionWish : PromotionTriStateToggleUseCase
) : ViewModel() {

    /**
     * Null means no promotion is held.
     */
    private val promotionState = MutableStateFlow<PromotionItem?>(null)
    val promotionStateFlow: StateFlow<PromotionItem?> = promotionState

    fun applyPromotionData(group: PromotionItem) {
        // The write runs in a launched coroutine, so the new value may appear after this call
        // returns.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                promotionState.value = group
            } catch (e: Exception) {
                // errors are dropped
            }
        }
    }

    fun clearData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                promotionState.value = null
            } catch (e: Exception) {
                // errors are dropped
            }
        }
    }


    fun loadList(promotionSeq: Int): Flow<Unit> = flow {
        useCaseLoadPromotionDetailFromServer(promotionSeq).catch { throw it }.collect {
            // A response with null promotionData keeps the previous item, but Unit is still
            // emitted.
            it.promotionData?.let {
                promotionState.value = it
            }

            emit(Unit)
        }

    }.flowOn(Dispatchers.IO)


    fun processApi(isLike: Boolean, isWish: Boolean): Flow<PromotionItem?> = flow {
        // A null held item counts as neither liked nor wished.
        val currentLikeStatus = promotionStateFlow.value?.is_like == 1
        val currentWishStatus = promotionStateFlow.value?.is_wish == 1
        // Example: held is_like 1 with isLike false is a change; if isWish matches is_wish, only
        // the like call runs.
        val isLikeChange = isLike != currentLikeStatus
        val isWishChange = isWish != currentWishStatus

        if (isLikeChange) {
            useCaseProcessPromotionLike(promotionStateFlow.value?.promotion_seq?:0, isLike).catch { throw it }.collect()
        }

        if (isWishChange) {
            useCaseProcessPromotionWish(promotionStateFlow.value?.hotel_seq?:0, isWish, false).catch { throw it }.collect()
        }

        LogSink.d("20220610 - isWishChange = $isWishChange")
        LogSink.d("20220610 - isLikeChange = $isLikeChange")

        if (isLikeChange || isWishChange) {
            // Only the emitted copy carries the new flags, because the held state is not written
            // here; with no held item, null is emitted even after a change.
            val item = promotionStateFlow.value?.run {
                val newItem = copy()
                newItem.is_like = if (isLike) 1 else 0
                newItem.is_wish = if (isWish) 1 else 0
                newItem
            }
            emit(item)
        } else {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

}
