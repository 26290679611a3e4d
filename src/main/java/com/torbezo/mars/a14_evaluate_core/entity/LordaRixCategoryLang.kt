package com.torbezo.mars.a14_evaluate_core.entity

import java.io.Serializable

/**
 * 호텔 평점 카테고리의 언어별 정보를 나타내는 데이터 클래스입니다.
 *
 * @property category_name 카테고리의 이름
 * @property evaluate_category_seq 평가 카테고리의 일련번호
 * @property lang_type 언어 유형
 */
data class LordaRixCategoryLang(
    var category_name: String?,
    var evaluate_category_seq: Int,
    var lang_type: String?
) : Serializable
