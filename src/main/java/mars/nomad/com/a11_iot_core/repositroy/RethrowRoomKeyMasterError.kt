/*
 * Rethrows a caught master key error unchanged so it reaches callers.
 */
package mars.nomad.com.a11_iot_core.repositroy

class RethrowRoomKeyMasterError {
    suspend operator fun invoke(e: Exception) { throw e }
}
