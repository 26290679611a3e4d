/*
 * Rethrows a mobile key request failure so the collecting flow fails.
 */
package mars.nomad.com.a11_iot_core.repositroy

suspend fun throwMobileKeyError(e: Exception) {
    throw e
}
