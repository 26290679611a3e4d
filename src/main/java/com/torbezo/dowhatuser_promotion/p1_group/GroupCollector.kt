package com.torbezo.dowhatuser_promotion.p1_group

import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.image.UserImageLoader

/**
 * [클래스 역할]
 * - 프로모션 그룹(PromotionGroup) 데이터 업데이트에 따른 UI 표시를 전담하는 콜렉터입니다.
 * - 모든 주요 로직은 emit 함수 내부에 번호와 함께 명시적으로 기술합니다.
 */
class GroupCollector(private val fragment: DFragmentPromotionGroup) : FlowCollector<PromotionGroup?> {

    // [ Public Methods ]
    override suspend fun emit(value: PromotionGroup?) {
        // The value may be null from the flow type, so every field is read null-safely.
        val group = value

        // [1] 그룹 썸네일 바인딩
        UserImageLoader.loadDownloadImageWithoutCompanyHotel(fragment.binding!!.imageViewBack, group?.group_thumb_file_path)

        // [2] 그룹 명칭 및 설명 텍스트 바인딩
        fragment.binding!!.textViewTopTitle.text = group?.group_title
        // The same title feeds both the expanded toolbar title and the in-sheet category heading.
        fragment.binding!!.textViewCategoryTitle.text = group?.group_title
        fragment.binding!!.textViewCategoryContent.text = group?.group_intro

        // [3] 상세 항목 리스트 바인딩
        fragment.adapter?.submitList(group?.itemList)
    }
}
