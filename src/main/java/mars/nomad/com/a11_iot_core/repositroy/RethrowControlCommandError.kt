/*
 * Rethrows a control-command error unchanged so it propagates to the caller.
 */
package mars.nomad.com.a11_iot_core.repositroy

internal fun rethrowControlCommandError(e: Exception) {
    throw e
}
