/*
 * Rethrows a green card list failure unchanged to the caller.
 */
package mars.nomad.com.a4_concierge_core.repository

internal fun handleGreenCardListError(e: Exception): Nothing = throw e
