/*
 * Rethrows the given exception unchanged from a suspending context.
 */
package mars.nomad.com.a5_roomservice_core.repository

suspend fun throwOrderError(e: Exception) {
    throw e
}
