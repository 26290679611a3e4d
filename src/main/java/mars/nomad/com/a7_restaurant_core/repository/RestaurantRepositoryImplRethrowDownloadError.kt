/*
 * Rethrows the given exception so the failure reaches the flow's collector.
 */
package mars.nomad.com.a7_restaurant_core.repository

internal suspend fun rethrowDownloadError(exception: Exception) {
    throw exception
}
