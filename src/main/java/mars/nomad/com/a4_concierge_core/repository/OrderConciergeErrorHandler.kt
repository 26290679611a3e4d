package mars.nomad.com.a4_concierge_core.repository

/**
 * Error Handler for orderConcierge
 *
 * @param e Exception - thrown exception
 */
internal suspend fun orderConciergeErrorHandler(e: Exception) {
    // Rethrows unchanged, so the failure ends the collecting flow and reaches its collector.
    throw e
}
