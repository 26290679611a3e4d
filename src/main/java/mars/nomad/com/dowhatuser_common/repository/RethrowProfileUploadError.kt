/*
 * Rethrows the given exception unchanged, so the failure reaches the caller.
 */
package mars.nomad.com.dowhatuser_common.repository

internal suspend fun rethrowProfileUploadError(it: Exception) {
    throw it
}
