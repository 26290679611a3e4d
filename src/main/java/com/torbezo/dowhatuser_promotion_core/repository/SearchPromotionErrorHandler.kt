package com.torbezo.dowhatuser_promotion_core.repository

// Rethrows the failure so the search flow completes exceptionally.
internal suspend fun searchPromotionErrorHandler(e: Exception) {
    throw e
}
