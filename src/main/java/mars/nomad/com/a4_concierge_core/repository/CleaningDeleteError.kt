/*
 * Rethrows a cleaning-deletion failure unchanged, so the caller's flow fails.
 */
package mars.nomad.com.a4_concierge_core.repository

internal fun handleCleaningDeleteError(e: Exception): Nothing = throw e
