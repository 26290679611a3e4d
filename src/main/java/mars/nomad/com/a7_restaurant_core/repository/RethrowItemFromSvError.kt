/*
 * Rethrows the given exception unchanged, so the caller sees the original error.
 */
package mars.nomad.com.a7_restaurant_core.repository

internal suspend fun rethrowItemFromSvError(e: Exception) {
    throw e
}
