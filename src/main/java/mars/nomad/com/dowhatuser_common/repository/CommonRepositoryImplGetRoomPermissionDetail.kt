package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.api.GetRoomPermissionDetailResponse
import mars.nomad.com.dowhatuser_common.datamodel.PermissionCodeGroupData

/**
 * Exactly one value is always emitted, even when the response carries no permission group.
 */
internal suspend fun FlowCollector<PermissionCodeGroupData>.emitRoomPermissionDetail(res: GetRoomPermissionDetailResponse) {
    // Fall back to an all-default permission group when the response has none
    val permission =
        res.permissionCodeGroupData ?: kotlin.run { PermissionCodeGroupData() }
    emit(permission)
}
