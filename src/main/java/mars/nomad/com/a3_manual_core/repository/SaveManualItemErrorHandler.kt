package mars.nomad.com.a3_manual_core.repository

/**
 * Re-throws the failure of the manual item request to the flow's collector.
 */
internal suspend fun rethrowSaveManualItemError(e: Exception) {
    // Rethrowing propagates the failure to the collector unchanged.
    throw e
}
