package mars.nomad.com.dowhatuser_alarm_core.repository;

public abstract interface AlarmRepository {
    public abstract kotlinx.coroutines.flow.Flow deleteAlarm(int alarmId);

    public abstract kotlinx.coroutines.flow.Flow getAlarmList();

    public abstract kotlinx.coroutines.flow.Flow postAlarm(String title, String content, String date, int type);

    /**
     * updateAlarm takes the id as a String, while deleteAlarm takes an int.
     */
    public abstract kotlinx.coroutines.flow.Flow updateAlarm(String alarmId, String status);
}
