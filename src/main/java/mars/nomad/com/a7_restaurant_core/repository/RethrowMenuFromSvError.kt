/*
 * Rethrows the given exception unchanged, without catching or wrapping it.
 */
package mars.nomad.com.a7_restaurant_core.repository

internal suspend fun rethrowMenuFromSvError(e: Exception) {
    throw e
}
