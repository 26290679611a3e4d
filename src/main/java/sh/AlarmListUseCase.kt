/*
 * Forwards one hotel's device-stored alarm read to AlarmRepository.
 */
package sh

import mars.nomad.com.dowhatuser_alarm_core.repository.AlarmRepository

/** One hotel's alarms as last stored on the device. */
class AlarmListUseCase(val repository: AlarmRepository) {
    /**
     * Arguments pass through unchanged, and the return type is the repository's.
     */
    fun getAlarmDetailListFromDb(companySeq: String, hotelSeq: String) =
        repository.getAlarmDetailListFromDb(companySeq, hotelSeq)
}
