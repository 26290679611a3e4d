package com.torbezo.dowhatuser_promotion_core.repository

/**
 * 동 리스트 조회 실패 시 예외를 다시 던진다.
 */
private fun throwDongListError(error: Exception): Nothing {
    // Rethrows the same exception unchanged, so callers see the original failure.
    throw error
}
