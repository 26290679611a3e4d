/*
 * Rethrows a usage-request failure unchanged, ending the collecting flow.
 */
package mars.nomad.com.a4_concierge_core.repository

internal fun handleUsageError(e: Exception): Nothing = throw e
