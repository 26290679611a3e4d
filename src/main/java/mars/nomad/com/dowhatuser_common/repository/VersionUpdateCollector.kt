package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.datamodel.UserVersion

class VersionUpdateCollector(
    private val localAppVersion: String,
    private val collector: FlowCollector<CommonRepository2.CommonState>
) : FlowCollector<UserVersion> {
    
    override suspend fun emit(value: UserVersion) {
        // Dots are stripped before parsing, so "1.2.3" becomes 123.0 and versions are compared as
        // plain numbers.
        val localVersionNumber = localAppVersion.replace(".", "").toDoubleOrNull()
        val serverVersionNumber = value.version_name?.replace(".", "")?.toDoubleOrNull()
        ErrorLogger.log("[VERSION] APP: $localVersionNumber, SERVER: $serverVersionNumber")
        
        // If either version fails to parse, nothing is emitted, so the caller gets no state at
        // all.
        if (localVersionNumber == null || serverVersionNumber == null) {
            return // Skip if either version can't be parsed
        }

        when {
            serverVersionNumber > localVersionNumber -> {
                // is_require equal to 1 forces the update; any other value, including null, makes
                // it optional.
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
}
