/*
 * Keeps the promotion shown on a detail screen and the ordered rows built from it, and exposes
 * both as read-only StateFlows. The flow returned by loadList collects the use case result on IO
 * and turns it into rows. Those rows are an intro row first, then contents rows (type 1) and
 * product rows (type 2). A price row (type 3) comes last. The intro and price rows are added only
 * when promotion data is present. Nothing loads until a caller collects that flow, while local
 * edits and like or wish changes replace the current promotion from coroutines in viewModelScope.
 */
package com.torbezo.dowhatuser_promotion.p2_promotion_detail.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.dowhatuser_promotion_core.datamodel.BasePromotionDetail
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.ErrorLogger
import promotion.usecase.PromotionDetailFlowUseCase

/**
 * P2 프로모션 상세 UI 로직 관리
 */

class PromotionItemViewModel(
    private val useCaseLoadPromotionDetailFromServer: PromotionDetailFlowUseCase
) : ViewModel() {

    // ── 상태 Flow ──────────────────────────────────────────

    private val _promotionItem = MutableStateFlow<PromotionItem?>(null)

    /**
     * Stays null until applyPromotionData runs or a load brings promotion data.
     */
    val promotionItem: StateFlow<PromotionItem?> = _promotionItem

    /**
     * Stays empty until the first load result is collected.
     */
    private val _detailList = MutableStateFlow<List<BasePromotionDetail>>(emptyList())
    val detailList: StateFlow<List<BasePromotionDetail>> = _detailList


    /** 로컬에서 수정된 PromotionItem을 적용 */
    fun applyPromotionData(group: PromotionItem) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                _promotionItem.value = group
            } catch (e: Exception) {
                ErrorLogger.report(e)

            }
        }
    }

    /**
     * 프로모션 상세 정보를 서버에서 로드
     * @param promotionSeq 프로모션 고유 번호
     */
    fun loadList(promotionSeq: Int): Flow<Unit> = flow {
        // Errors from the use case are rethrown, so they reach whoever collects loadList. Every
        // result the use case emits rebuilds the whole list.
        useCaseLoadPromotionDetailFromServer(promotionSeq).catch { throw it }.collect {
            val detailList = mutableListOf<BasePromotionDetail>()

            // 콘텐츠 및 상품 목록

            for (contents in it.contentsList) {
                detailList.add(
                    BasePromotionDetail(
                        1, contents = contents
                    )
                )
            }

            for (item in it.itemList) {
                detailList.add(
                    BasePromotionDetail(
                        2, product = item
                    )
                )
            }


            // 정보 데이터
            it.promotionData?.let {

                // 현재 프로모션 정보 저장
                _promotionItem.value = it

                // Inserting at index 0 puts the intro ahead of the rows already added. For
                // example, 2 contents and 1 item give intro, c1, c2, p1, price.
                detailList.add(
                    0, BasePromotionDetail(
                        0, intro = it.pr_intro
                    )
                )


                // A null notice becomes an empty string.
                detailList.add(
                    BasePromotionDetail(
                        3,
                        price = it.price,
                        vat = it.isIncludeTax(),
                        notice = it.notice ?: ""
                    )
                )


            }


            // The finished list replaces the old one in a single assignment.
            _detailList.value = detailList

            // Tells the collector that one rebuild has finished.
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)


    /**
     * 변경된 아이템이 현재 보여지는 프로모션과 같다면
     * 로컬의 프로모션 아이템의 좋아요/찜 상태를 변경함.
     */
    fun processLikeUpdate(changedItem: PromotionItem) {
        // 비동기 실행
        viewModelScope.launch(Dispatchers.IO) {
            // Acts only when promotion_seq matches the current promotion. A copy with the new like
            // and wish flags replaces the held item rather than that item being changed in place.
            try {
                // 현재 보여지는 프로모션과 변경된 프로모션이 같다면?
                if (promotionItem.value?.let { changedItem.promotion_seq == it.promotion_seq } == true) {
                    // 프로모션 복사
                    promotionItem.value?.copy()?.let {
                        // 좋아요/찜 교체
                        it.is_like = changedItem.is_like
                        it.is_wish = changedItem.is_wish
                        // 상태값 교체
                        _promotionItem.value = it
                    }
                }
            } catch (e: java.lang.Exception) {
                // 오류 보고
                ErrorLogger.report(e)
            }
        }
    }
}
