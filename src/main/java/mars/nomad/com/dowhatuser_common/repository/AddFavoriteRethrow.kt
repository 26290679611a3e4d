/*
 * Throws the given exception unchanged, so the flow's collector receives the error.
 */
package mars.nomad.com.dowhatuser_common.repository

internal suspend fun rethrowFavoriteError(
    e: Exception
) {
    throw e
}
