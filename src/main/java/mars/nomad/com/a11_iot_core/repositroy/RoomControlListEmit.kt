/*
 * Handles a successful room control list response by emitting its items list to the collector,
 * with no other repository state touched.
 */
package mars.nomad.com.a11_iot_core.repositroy

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.IotRemoteListResponse
import mars.nomad.com.a11_iot_core.entity.IotRemote

suspend fun IotRepositroyImpl.roomControlListEmit(
    result: IotRemoteListResponse,
    flow: FlowCollector<List<IotRemote>>
) {
    flow.emit(result.items)
}
