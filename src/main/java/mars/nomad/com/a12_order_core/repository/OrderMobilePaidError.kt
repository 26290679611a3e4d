/*
 * Rethrows the given exception, ending the calling coroutine with that error.
 */
package mars.nomad.com.a12_order_core.repository

suspend fun throwPaidError(error: Exception) { throw error }
