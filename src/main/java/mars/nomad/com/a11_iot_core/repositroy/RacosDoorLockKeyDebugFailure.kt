/*
 * Rethrows the given exception unchanged, so the caller's flow fails with it.
 */
package mars.nomad.com.a11_iot_core.repositroy

suspend fun IotRepositroyImpl.racosDoorLockKeyDebugFailure(e: Exception): Nothing = throw e
