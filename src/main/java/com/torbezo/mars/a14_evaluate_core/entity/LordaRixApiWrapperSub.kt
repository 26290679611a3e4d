package com.torbezo.mars.a14_evaluate_core.entity

import java.io.Serializable

/**
 * 호텔 평점 정보를 나타내는 데이터 클래스입니다.
 *
 * @property evaluateSeq 평가 시퀀스 번호
 * @property evaluateStar 평가 점수
 */
data class LordaRixApiWrapperSub(
    var evaluateSeq: Int,
    var evaluateStar: Float

): Serializable
