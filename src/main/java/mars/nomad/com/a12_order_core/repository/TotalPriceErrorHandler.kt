/*
 * Rethrows the received exception unchanged instead of recovering from it.
 */
package mars.nomad.com.a12_order_core.repository

internal suspend fun handleTotalPriceError(e: Exception) {
    throw e
}
