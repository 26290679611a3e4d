/*
 * Rethrows the received exception, so MasterShareMobileKeyFlow ends with that failure.
 */
package mars.nomad.com.a11_iot_core.repositroy

class MasterShareMobileKeyError {

    suspend operator fun invoke(e: Exception) {
        throw e
    }
}
