/*
 * Keeps the user's liked promotion list in a state flow and keeps it in step with server loads and
 * local like changes. loadList fetches one page through the list use case's repository and either
 * replaces the list or appends to it and drops duplicates by promotion_seq. deleteItem sends an
 * unlike and emits an unliked copy of the item. updateList applies one item's like state locally.
 * All loadList calls share the page counter, so a refresh (isFirst true) resets paging.
 */
package com.torbezo.dowhatuser_promotion.p3_promotion_my_list.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.ErrorLogger
import promotion.usecase.PromotionItemListFlowUseCase
import promotion.usecase.PromotionToggleUseCase

class MyLikeViewModel(
    private val useCaseGetMyLikeList: PromotionItemListFlowUseCase,
    private val useCaseProcessPromotionLike: PromotionToggleUseCase
) : ViewModel() {
    private val likeListState = MutableStateFlow(listOf<PromotionItem>())
    val currentListState get() = likeListState
    /**
     * Page counter for loadList. A refresh resets it to 1, and every other call increments it
     * before the request, even if that request then fails.
     */
    private var page = 1

    /**
     * 좋아요 삭제 처리
     */
    fun deleteItem(item: PromotionItem): Flow<PromotionItem> {
        // The returned flow is cold, so the unlike request runs only when it is collected, on IO.
        // Errors are rethrown to the collector.
        return flow {
            val resultFlow =
                useCaseProcessPromotionLike.repository.processPromotionLike(
                    item.promotion_seq,
                    false
                )
            resultFlow.catch {
                    e: Throwable -> throw e
            }.collect{
                    isLike ->
                emit(
                    item.copy().apply {
                        is_like = 0
                    }
                )
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * [isFirst]: 새로운 페이지 가져오기 || 새로고침하기
     */
    fun loadList(isFirst: Boolean): Flow<Unit> {
        return flow {
            if(isFirst)
                page = 1
            else
                ++page
            val resultFlow = useCaseGetMyLikeList.repository.getMyLikeList(page)
            resultFlow.catch {
                    e: Throwable -> throw e
            }.collect{
                serverList ->
                if(isFirst)
                    likeListState.value = serverList
                else {
                    val currentList = currentListState.copyFlowValues { it.copy() }.toMutableList()
                    currentList.addAll(serverList)
                    // distinctBy keeps the first occurrence, so entries already shown win. For
                    // example, current [1,2] plus page [2,3] gives [1,2,3].
                    likeListState.value = currentList.distinctBy { it.promotion_seq }
                }
            }
            // Emitted once, after the repository flow completes, to signal that loading has
            // finished.
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    fun updateList(item: PromotionItem) {
        viewModelScope.launch(Dispatchers.IO) {
            try{
                // A null is_like is treated like 0, so the item is removed.
                if(item.is_like != null &&(item.is_like == 1)){
                    //좋아요
                    val currentList = currentListState.copyFlowValues { it.copy() }
                    // A liked item goes to the top only if its promotion_seq is absent, so
                    // repeated likes do not duplicate it.
                    if(currentList.none { it.promotion_seq == item.promotion_seq })
                    {
                        currentList.add(0, item)
                        // 갱신하였기에 다시 현재 값 설정한다.
                        likeListState.value = currentList
                    }
                }
                else{
                    //좋아요 아님일때 삭제
                    val currentList = currentListState.copyFlowValues { it.copy() }
                    currentList.removeAll{ it.promotion_seq == item.promotion_seq }
                    likeListState.value = currentList
                }
            }catch(e: Exception){
                // Failures are logged and not rethrown, so callers get no error signal.
                ErrorLogger.instance.ei(e)
            }
        }
    }
}
