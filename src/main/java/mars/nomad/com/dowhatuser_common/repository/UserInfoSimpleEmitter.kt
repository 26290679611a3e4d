/*
 * Builds a suspend callback that forwards each response it receives, unchanged, to the given
 * collector.
 */
package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.api.UserInfoSimpleResponse

internal fun userInfoSimpleEmitter(
    collector: FlowCollector<UserInfoSimpleResponse>
): suspend (UserInfoSimpleResponse) -> Unit = { data -> collector.emit(data) }
