/*
 * Rethrows a hotel-list failure unchanged, so the flow that is collecting it ends with that
 * exception.
 */
package com.torbezo.dowhatuser_promotion_core.repository

internal suspend fun throwHotelListError(e: Exception) {
    throw e
}
