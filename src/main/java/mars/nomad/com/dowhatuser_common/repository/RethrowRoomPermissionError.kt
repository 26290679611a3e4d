/*
 * Supplies the room permission error callback, which rethrows the received exception unchanged.
 */
package mars.nomad.com.dowhatuser_common.repository

internal fun rethrowRoomPermissionError(): suspend (Exception) -> Unit = { throw it }
