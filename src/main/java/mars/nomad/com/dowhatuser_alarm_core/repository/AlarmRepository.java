package mars.nomad.com.dowhatuser_alarm_core.repository;

import java.util.List;
import kotlinx.coroutines.flow.Flow;
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm;

public abstract interface AlarmRepository {
    public abstract Flow<List<UserAlarm>> getAlarmListFromDb();

    public abstract Flow<List<UserAlarm>> getAlarmListFromServer(int page);

    public abstract Flow<List<UserAlarm>> getAlarmDetailListFromDb(String companySeq, String hotelSeq);

    /**
     * The detail list is asked per company, hotel and customer, page by page.
     */
    public abstract Flow<List<UserAlarm>> getAlarmDetailListFromServer(String companySeq, String hotelSeq, String customerSeq, int page);
}
