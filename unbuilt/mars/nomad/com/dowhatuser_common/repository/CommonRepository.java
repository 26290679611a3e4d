package mars.nomad.com.dowhatuser_common.repository;

public abstract interface CommonRepository {
    public abstract kotlinx.coroutines.flow.b_2 getCommonAll();

    /**
     * Both filters take a key or type plus a value. All arguments are Strings.
     */
    public abstract kotlinx.coroutines.flow.b_2 getCommonByKey(String key, String value);

    public abstract kotlinx.coroutines.flow.b_2 getCommonByType(String type, String value);

    public abstract kotlinx.coroutines.flow.b_2 getCommonCount();

    public abstract kotlinx.coroutines.flow.b_2 getCommonDetail();

    public abstract kotlinx.coroutines.flow.b_2 getCommonLatest();

    public abstract kotlinx.coroutines.flow.b_2 getCommonList();

    public abstract kotlinx.coroutines.flow.b_2 getCommonStatus();

    /**
     * postCommonData and updateCommonData share one argument order: type, key, value, extra.
     */
    public abstract kotlinx.coroutines.flow.b_2 postCommonData(String type, String key, String value, String extra);

    public abstract kotlinx.coroutines.flow.b_2 updateCommonData(String type, String key, String value, String extra);
}
