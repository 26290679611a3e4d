/*
 * Response body that carries alarm group entries as UserAlarm rows on top of HttpResponse and
 * prints them in toString.
 */
package mars.nomad.com.dowhatuser_alarm_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm

class AlarmListResponse : HttpResponse() {
  var alarmGroupList: List<UserAlarm> = mutableListOf()

  override fun toString(): String {
    return "AlarmListResponse(alarmGroupList=$alarmGroupList)"
  }

}
