/*
 * Rethrows a caught PIN lookup error unchanged so it reaches callers.
 */
package mars.nomad.com.a11_iot_core.repositroy

class RethrowSmartELockPinError {
    suspend operator fun invoke(e: Exception) { throw e }
}
