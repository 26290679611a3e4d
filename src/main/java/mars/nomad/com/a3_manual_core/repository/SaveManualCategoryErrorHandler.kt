package mars.nomad.com.a3_manual_core.repository

/**
 * Re-throws the failure of the manual category request to the flow's collector.
 */
internal suspend fun rethrowSaveManualCategoryError(e: Exception) {
    // Rethrowing propagates the failure to the collector unchanged.
    throw e
}
