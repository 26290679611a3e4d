package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation

// 유틸: 에러 핸들러 (받은 에러를 그대로 다시 던짐)
class AvailTimeErrorHandler {
    /**
     * Rethrowing makes the catch step transparent, so any upstream error still reaches whoever
     * called the flow's invoke.
     */
    operator fun invoke(error: Throwable) {
        throw error
    }
}
