package mars.nomad.com.a11_iot_core.entity

import java.io.Serializable

/*
    스마트 도어락 시간 범위(from ~ to) 데이터 모듈
 */
data class SmartELockDateTime(
    val from: Int
    , val to: Int
) : Serializable
