/*
 * Rethrows an activation error unchanged, so the flow's collector receives it.
 */
package mars.nomad.com.a11_iot_core.repositroy

internal fun rethrowActivateKeyRoomSlaveError(e: Exception) {
    throw e
}
