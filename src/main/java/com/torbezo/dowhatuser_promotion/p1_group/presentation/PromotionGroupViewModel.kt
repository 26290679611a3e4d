package com.torbezo.dowhatuser_promotion.p1_group.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import promotion.usecase.PromotionGroupDetailUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class PromotionGroupViewModel(
    private val useCaseGetPromotionGroupDetailFromServer: PromotionGroupDetailUseCase
) : ViewModel() {

    // Data Rendering State
    private val mutableGroupState = MutableStateFlow<PromotionGroup?>(null)
    val groupState = mutableGroupState

    // Pagination Tracker
    private var loadCount = 1

    /**
     * Publishes the given group to the state on the IO dispatcher; failures are ignored.
     */
    fun applyGroupData(group: PromotionGroup) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                mutableGroupState.value = group
            } catch (_: Exception) {
                // Failures while publishing the group are ignored
            }
        }
    }

    /**
     * Loads a page of the group; later pages are merged behind the already loaded items without duplicates.
     */
    fun loadList(groupSeq: Int, isFirst: Boolean): Flow<Unit> = flow {
        if (isFirst) {
            // A first load resets paging to page 1; later calls advance one page each, e.g. first,
            // then two more calls request pages 1, 2, 3.
            loadCount = 1
        } else {
            loadCount++
        }

        // The page number is read when the flow is collected, not when loadList is called; each
        // collection of a non-first flow advances the page again.
        useCaseGetPromotionGroupDetailFromServer(groupSeq, loadCount)
            .catch { throw it }
            .collect { response ->
                response.groupData?.let { resultGroup ->
                    resultGroup.itemList = response.itemList.toMutableList()

                    // Prepend copies of the already loaded items
                    if (!isFirst) {
                        // Copies are prepended so earlier pages keep their order, and distinctBy
                        // keeps the earlier copy, so a repeated promotion_seq on a later page does
                        // not replace the loaded item.
                        val currentList = groupState.value?.itemList?.map { it.copy() }?.toMutableList() ?: mutableListOf()
                        (resultGroup.itemList as MutableList).addAll(0, currentList)

                        // Keep only the first item per promotion_seq
                        resultGroup.itemList = resultGroup.itemList.distinctBy { it.promotion_seq }.toMutableList()
                    }
                    // Publishing runs in a separate coroutine, so Unit can be emitted before
                    // groupState holds the new group.
                    applyGroupData(resultGroup)
                }
                // Unit is emitted for every response, including one without groupData, so
                // collectors are told a load finished even when nothing changed.
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    /**
     * Copies the current list, applies the like and wish flags of the given item and publishes a new group
     */
    fun processLikeUpdate(item: PromotionItem) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                groupState.value?.let { currentGroup ->
                    val updatedList = groupState.value?.itemList?.map { it.copy() }?.toMutableList() ?: return@let
                    val targetIndex = updatedList.indexOfFirst { it.promotion_seq == item.promotion_seq }

                    if (targetIndex != -1) {
                        updatedList[targetIndex].is_like = item.is_like
                        updatedList[targetIndex].is_wish = item.is_wish

                        // Bump isChanged so the new group is seen as changed
                        val clonedGroup = PromotionGroup(
                            group_seq = currentGroup.group_seq,
                            group_title = currentGroup.group_title,
                            group_intro = currentGroup.group_intro,
                            group_file_path = currentGroup.group_file_path,
                            group_thumb_file_path = currentGroup.group_thumb_file_path,
                            promotion_list_db = currentGroup.promotion_list_db,
                            langType = currentGroup.langType,
                            isChanged = currentGroup.isChanged
                        ).apply {
                            // With isChanged 3 the new group carries 4, so it never equals the
                            // current one even if other fields match.
                            isChanged += 1
                            itemList = updatedList
                        }

                        applyGroupData(clonedGroup)
                    }
                }
            } catch (_: Exception) {
                // Failures while updating the item are ignored
            }
        }
    }
}
