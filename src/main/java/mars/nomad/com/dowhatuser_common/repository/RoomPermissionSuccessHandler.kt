package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.datamodel.PermissionCodeGroupData

/**
 * Passes success data straight to the collector, unchanged, as the only emission.
 */
internal fun roomPermissionSuccessHandler(
    collector: FlowCollector<PermissionCodeGroupData>
): suspend (PermissionCodeGroupData) -> Unit = { data -> collector.emit(data) }
