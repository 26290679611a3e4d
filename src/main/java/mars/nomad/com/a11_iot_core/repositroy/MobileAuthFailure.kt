/*
 * Rethrows the given exception unchanged, so the failure reaches the caller.
 */
package mars.nomad.com.a11_iot_core.repositroy

// 실패시
internal class MobileAuthFailure() {
    suspend operator fun invoke(e: Exception): Unit {
        throw(e)
    }
}
