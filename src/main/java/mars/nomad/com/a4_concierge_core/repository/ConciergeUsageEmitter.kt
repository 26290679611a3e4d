/*
 * Turns a usage response into one ConciergeUsage per requested id, copying free-count and
 * daily-limit fields onto each, then emits the whole list once.
 */
package mars.nomad.com.a4_concierge_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a4_concierge_core.api.ConciergeUsageResponse
import mars.nomad.com.a4_concierge_core.entity.ConciergeUsage

// Builds one usage entry per comma-separated concierge id, filled from the last matching free and daily items.
internal suspend fun FlowCollector<List<ConciergeUsage>>.emitConciergeUsage(
    response: ConciergeUsageResponse,
    items: String,
) {
    // Pieces are parsed with toInt, so a blank, spaced or non-numeric piece throws
    // NumberFormatException.
    val usages = items.split(",").map { cid ->
        ConciergeUsage(cid.toInt()).apply {
            // Ids missing from a list keep ConciergeUsage's defaults for those fields.
            response.freeItem.findLast { it.concierge_seq == concierge_seq }?.let {
                free_cnt = it.free_cnt
                remain_free = it.getValidRemainFree()
            }
            response.dailyItem.findLast { it.concierge_seq == concierge_seq }?.let {
                remain_day_order = it.remain_day_order
                day_total_limit_cnt = it.day_total_limit_cnt
            }
        }
    }
    emit(usages)
}
