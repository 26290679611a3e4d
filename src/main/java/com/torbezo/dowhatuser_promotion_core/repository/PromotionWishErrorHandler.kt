package com.torbezo.dowhatuser_promotion_core.repository

// Rethrows the failure so the wish flow completes exceptionally.
internal suspend fun promotionWishErrorHandler(e: Exception) {
    throw e
}
