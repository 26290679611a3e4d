package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation

// 유틸: 에러 핸들러 (받은 에러를 그대로 다시 던짐)
class BlockDateErrorHandler {
    /**
     * Rethrows unchanged, so the caller of the flow's invoke sees the original exception.
     */
    operator fun invoke(error: Throwable) {
        throw error
    }
}
