/*
 * Rethrows the given exception unchanged, so the calling flow fails with it.
 */
package mars.nomad.com.a2_home_core.repository

/**
 * 전파.
 */
class PopupEventErrorHandler {
    suspend operator fun invoke(exception: Exception) {
        throw exception
    }
}
