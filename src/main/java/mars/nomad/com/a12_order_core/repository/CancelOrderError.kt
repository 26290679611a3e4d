package mars.nomad.com.a12_order_core.repository

// Rethrows the failure of the cancel request.
class CancelOrderError {
    /**
     * Rethrowing makes the flow fail, so collectors see the error.
     */
    suspend operator fun invoke(e: Exception) {
        throw e
    }
}
