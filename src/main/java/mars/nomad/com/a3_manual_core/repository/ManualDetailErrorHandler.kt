package mars.nomad.com.a3_manual_core.repository

/**
 * Re-throws the failure of the manual detail request to the flow's collector.
 */
internal suspend fun rethrowManualDetailError(e: Exception) {
    // Throwing here ends the flow with this exception, so the collector's catch sees the original
    // failure.
    throw e
}
