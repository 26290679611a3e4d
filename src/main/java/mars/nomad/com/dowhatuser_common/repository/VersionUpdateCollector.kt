/*
 * Receives a server UserVersion and turns it into a CommonState for the downstream collector. Both
 * version strings are parsed into integer parts and compared. A newer server version yields
 * ForceUpdate or OptionalUpdate depending on is_require, and anything else yields UpToDate.
 */
package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.datamodel.UserVersion

class VersionUpdateCollector(
    private val localAppVersion: String,
    private val collector: FlowCollector<CommonRepository2.CommonState>
) : FlowCollector<UserVersion> {
    
    override suspend fun emit(value: UserVersion) {
        // Versions are split on dots, so "1.2.3" becomes [1, 2, 3] and versions are compared
        // component by component.
        val localVersionNumber = parseVersion(localAppVersion)
        val serverVersionNumber = value.version_name?.let { parseVersion(it) }
        ErrorLogger.log("[VERSION] APP: $localVersionNumber, SERVER: $serverVersionNumber")
        
        // In this case no state at all reaches the downstream collector.
        if (localVersionNumber == null || serverVersionNumber == null) {
            return // Skip if either version can't be parsed
        }

        when {
            compareVersions(serverVersionNumber, localVersionNumber) > 0 -> {
                // Only the value 1 forces an update, and any other value, including null, gives
                // OptionalUpdate.
                if (value.is_require == 1) {
                    collector.emit(CommonRepository2.CommonState.ForceUpdate)
                } else {
                    collector.emit(CommonRepository2.CommonState.OptionalUpdate)
                }
            }
            else -> {
                collector.emit(CommonRepository2.CommonState.UpToDate)
            }
        }
    }

    /**
     * Returns null as soon as one part is not an integer, e.g. "1.2a", and an empty string also
     * gives null.
     */
    private fun parseVersion(version: String): List<Int>? =
        version.split(".").map { it.toIntOrNull() ?: return null }

    private fun compareVersions(a: List<Int>, b: List<Int>): Int {
        for (i in 0 until maxOf(a.size, b.size)) {
            // Missing parts count as 0, so [1, 2] equals [1, 2, 0] and [1, 10] is newer than [1,
            // 9].
            val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}
