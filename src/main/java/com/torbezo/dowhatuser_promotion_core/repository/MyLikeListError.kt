/*
 * Rethrows a like-list failure unchanged, which ends the like-list flow exceptionally.
 */
package com.torbezo.dowhatuser_promotion_core.repository

internal suspend fun throwLikeListError(e: Exception) {
    throw e
}
