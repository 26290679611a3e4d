/*
 * Rethrows the given exception unchanged, so it propagates to the caller.
 */
package com.torbezo.dowhatuser_preview_core.repository

internal suspend fun throwHotelListError(e: Exception){
    throw e
}
