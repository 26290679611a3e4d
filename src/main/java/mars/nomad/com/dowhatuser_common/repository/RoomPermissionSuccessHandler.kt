package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.api.GetRoomPermissionDetailResponse
import mars.nomad.com.dowhatuser_common.datamodel.PermissionCodeGroupData

/**
 * Passes the response's permission group (or an all-default one) to the collector as the only emission.
 */
internal fun roomPermissionSuccessHandler(
    collector: FlowCollector<PermissionCodeGroupData>
): suspend (GetRoomPermissionDetailResponse) -> Unit = { data -> collector.emitRoomPermissionDetail(data) }
