/*
 * Emits the first stored auto-login record to the collector, or throws an Exception when none is
 * stored.
 */
package mars.nomad.com.a1_init_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo

internal suspend fun canAutoUserLogin(
    collector: FlowCollector<AutoLoginInfo>
) = AutoLoginInfo.findFirst()?.let {
    collector.emit(it)
} ?: throw Exception("Auto Login info not present.")
