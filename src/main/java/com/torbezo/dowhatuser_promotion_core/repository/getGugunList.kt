/*
 * Supplies the gugun list to a flow collector, using the LitePal table as a cache that is
 * refreshed once a day. If no row exists, or the first row's saveDate differs from today's
 * formatted date, the list is fetched, reset, stamped with today and saved in place of the old
 * rows before it is emitted. Otherwise, the stored rows are emitted after the same reset.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import result.toApiResult
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionGugun
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import kotlinx.coroutines.flow.FlowCollector
import org.litepal.crud.DataSupport
import java.util.Date

internal suspend fun PromotionRepositoryImpl.getGugunList(collector: FlowCollector<List<PromotionGugun>>) {
    val savedGugun: PromotionGugun? = DataSupport.findFirst(PromotionGugun::class.java)

    // the server is asked when nothing is cached or the cache was saved on another day
    val isDifferentToday = savedGugun == null ||
        DateUtils.todayFormat.format(Date()) != savedGugun.saveDate

    if (isDifferentToday) {
        networkController.waitAndRun {
            api.getGugunList().toApiResult()
        }.isSuccessSuspend { response ->
            val gugunList = response.gugunList.apply {
                // isOpened and isChanged are zeroed on both paths, so collectors see the same
                // starting state whether the data came from the network or from the cache.
                forEach { it.isOpened = 0; it.isChanged = 0 }
            }
            try {
                val today = DateUtils.todayFormat.format(Date())
                gugunList.forEach { it.saveDate = today }
                DataSupport.deleteAll(PromotionGugun::class.java)
                DataSupport.saveAll(gugunList)
            } catch (e: Exception) {
                // a failed local save does not keep the list from being emitted
            }
            collector.emit(gugunList)
        }.isErrorSuspend {
            // Network errors are rethrown to the collecting coroutine, and nothing is emitted.
            throw it
        }
    } else {

        collector.emit(
            (DataSupport.findAll(PromotionGugun::class.java)
                ?: emptyList()).apply {
                forEach { it.isOpened = 0; it.isChanged = 0 }
            }
        )
    }
}
