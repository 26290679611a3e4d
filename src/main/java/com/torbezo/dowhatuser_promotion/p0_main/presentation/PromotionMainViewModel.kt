/*
 * Holds the promotion main screen's banner, popular-item and group lists in three state flows and
 * fills each one from a database use case and then a server use case. Each load function returns a
 * cold flow that, once collected on the IO dispatcher, writes the database result first and the
 * server result second into the same state, then emits one Unit. Group loading is paged through a
 * shared page counter, replacing the list on the first page and merging later pages. Like and wish
 * changes are written into the current popular and group lists by promotion_seq.
 */
package com.torbezo.dowhatuser_promotion.p0_main.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner
import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.ErrorLogger
import promotion.usecase.PromotionBannerListSecondUseCase
import promotion.usecase.PromotionBannerListUseCase
import promotion.usecase.PromotionGroupListFlowUseCase
import promotion.usecase.PromotionGroupListUseCase
import promotion.usecase.PromotionItemListSecondUseCase
import promotion.usecase.PromotionItemListUseCase

class PromotionMainViewModel(
    val useCaseGetPromotionBannerFromServer: PromotionBannerListSecondUseCase,
    val useCaseGetPromotionBannerFromDb: PromotionBannerListUseCase,

    val useCaseGetPromotionPopularFromServer: PromotionItemListSecondUseCase,
    val useCaseGetPromotionPopularFromDb: PromotionItemListUseCase,

    val useCaseGetPromotionListFromServer: PromotionGroupListFlowUseCase,
    val useCaseGetPromotionListFromDb: PromotionGroupListUseCase
): ViewModel() {



    private val _banners = MutableStateFlow<List<PromotionBanner>>(listOf())
    /**
     * Exposes the same MutableStateFlow instance as the private backing field, so holders of this
     * property can also write to it.
     */
    val bannerState = _banners

    private val _popular = MutableStateFlow<List<PromotionItem>>(listOf())
    val popularState = _popular

    private val _groups = MutableStateFlow<List<PromotionGroup>>(listOf())
    val groupsState = _groups


    /**
     * Page passed to the group server use case: reset to 1 on a first load and raised by one on
     * each later load, at collection time rather than call time.
     */
    private var currentGroupPage = 1


    /**베너 정보에 관한 로딩*/
    fun loadBanner() = flow {
        // The server use case starts only after this database flow completes, so the cached list
        // shows first and the server list overwrites it. The catch rethrows, so any failure ends
        // the returned flow with that error.
        useCaseGetPromotionBannerFromDb()
            .catch { t -> throw t }
            .collect { count ->
                _banners.value = count }

        useCaseGetPromotionBannerFromServer.invoke()
            .catch { t -> throw t}
            .collect{ count ->
                _banners.value = count }
        // Emitted once both sources finish, so the collector knows the load is done.
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /**그룹 정보에 관한 로딩*/
    fun loadGroup(isFirst: Boolean) = flow {

        if(isFirst) {
            currentGroupPage = 1
        }
        else {
            currentGroupPage += 1
        }

        if(isFirst) {
            // Only a first load reads cached groups, and groups whose itemList is empty are
            // dropped.
            useCaseGetPromotionListFromDb()
                .catch { t -> throw t }
                .collect { list ->
                    _groups.value = list.filter { it.itemList.isNotEmpty() }
                }
        }
        useCaseGetPromotionListFromServer.invoke(currentGroupPage)
            .catch { t -> throw t }
            .collect { list ->
               if(isFirst) {
                   _groups.value = list.filter { it.itemList.isNotEmpty() }
               }
                else {
                   // Later pages are appended to a copy of the current list, and distinctBy keeps
                   // the first occurrence, so an existing group wins over a new one with the same
                   // group_seq. For example, held groups 1, 2 plus page groups 2, 3 give 1, the
                   // old 2, then 3.
                   _groups.value =
                       groupsState.copyFlowValues { it.copy() }
                           .apply {
                               addAll(list)
                           }.distinctBy {
                               it.group_seq
                           }
               }
            }
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /**인기 정보에 관한 로딩*/
    fun loadPopular() = flow {
        // Same order as loadBanner: cached list first, then the server list replaces it.
        useCaseGetPromotionPopularFromDb()
            .catch { t -> throw t }
            .collect{ count ->
                _popular.value = count }

        useCaseGetPromotionPopularFromServer.invoke()
            .catch { t -> throw t}
            .collect{ count ->
                _popular.value = count }
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    fun processLikeUpdate(item: PromotionItem) {
        // Runs on the IO dispatcher in viewModelScope, so the function returns before the update
        // is applied and the work is cancelled with the ViewModel.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // 인기 리스트 업데이트
                val popularList = popularState.copyFlowValues { it.copy() }
                if(popularList.isNotEmpty()) {
                    // Despite its name, this holds the matching item itself, found by
                    // promotion_seq. Only the first match receives the like and wish flags.
                    val targetItemIndex = popularList.find { it.promotion_seq == item.promotion_seq }
                    if (targetItemIndex != null) {
                        targetItemIndex.is_like = item.is_like
                        targetItemIndex.is_wish = item.is_wish
                        // StateFlow ignores a value equal to the current one, so collectors are
                        // notified only if this list compares unequal to the held one.
                        _popular.value = popularList
                    }
                }

                // 그룹별 리스트 업데이트
                val groupList = groupsState.copyFlowValues { it.copy() }
                if(groupList.isNotEmpty()) {
                    var targetIsChanged = false
                    groupList.forEach { gr ->
                        gr.getValidPromotionList()
                        val targetItemIndex =
                            gr.itemList.find { it.promotion_seq == item.promotion_seq }
                        if (targetItemIndex != null) {
                            targetItemIndex.is_like = item.is_like
                            targetItemIndex.is_wish = item.is_wish
                            // Bumps the change counter of every group that contains the item. The
                            // group list is reassigned only when at least one group matched.
                            gr.isChanged++
                            targetIsChanged = true
                        }
                    }

                    if (targetIsChanged) {
                        _groups.value = groupList
                    }
                }
            }
            catch (e: Exception) {
                // The exception is logged under this tag and not rethrown, so the caller never
                // sees the failure.
                ErrorLogger.d(
                    "processLikeUpdate",
                    e,
                    "openChatDatabaseLog"
                )
            }
        }
    }

}
