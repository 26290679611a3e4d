/*
 * Rethrows the received exception unchanged, so the request failure reaches the caller.
 */
package mars.nomad.com.a11_iot_core.repositroy

class DoorlockCodeDataError {

    suspend operator fun invoke(e: Exception) {
        throw e
    }
}
