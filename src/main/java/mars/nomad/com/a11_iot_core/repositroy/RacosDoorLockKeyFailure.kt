/*
 * Rethrows the given exception unchanged, so the failure reaches the caller.
 */
package mars.nomad.com.a11_iot_core.repositroy

// Failure
// 실패시
internal class RacosDoorLockKeyFailure() {
    suspend operator fun invoke(e: Exception): Unit {
        throw(e)
    }
}
