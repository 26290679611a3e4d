/*
 * Forwards one page of a server alarm fetch to AlarmRepository.
 */
package sh

import mars.nomad.com.dowhatuser_alarm_core.repository.AlarmRepository

/** One hotel's alarms fetched page by page from the server. */
class AlarmSyncUseCase(val repository: AlarmRepository) {
    /**
     * page is passed as given, so the caller counts the pages and chooses the first one.
     */
    fun getAlarmDetailListFromServer(companySeq: String, hotelSeq: String, customerSeq: String, page: Int) =
        repository.getAlarmDetailListFromServer(companySeq, hotelSeq, customerSeq, page)
}
