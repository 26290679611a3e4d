/*
 * Declares flow-returning calls to read the alarm setting and to change the alarm or language
 * setting.
 */
package mars.nomad.com.dowhatuser_more.data;

import kotlinx.coroutines.flow.Flow;

public interface MoreDataSource {
    Flow<String> getAlarmSetting();
    Flow<kotlin.Unit> changeAlarmSetting(int pushSet);
    Flow<kotlin.Unit> changeLanguage(String language);
}
