package mars.nomad.com.a12_order_core.repository

// Rethrows the failure of the history request.
class HistoryError {
    /**
     * Rethrowing makes the history flow fail, so collectors see the error.
     */
    suspend operator fun invoke(e: Exception) {
        throw e
    }
}
