/*
 * Rethrows the failed logout's error unchanged instead of handling it.
 */
package mars.nomad.com.dowhatuser_common.repository

suspend fun onLogoutError(error: Exception) {
    throw error
}
