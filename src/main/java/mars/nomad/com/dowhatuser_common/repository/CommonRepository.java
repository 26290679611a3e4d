package mars.nomad.com.dowhatuser_common.repository;

public abstract interface CommonRepository {
    public abstract kotlinx.coroutines.flow.Flow getCommonAll();

    /**
     * Both filters take a key or type plus a value. All arguments are Strings.
     */
    public abstract kotlinx.coroutines.flow.Flow getCommonByKey(String key, String value);

    public abstract kotlinx.coroutines.flow.Flow getCommonByType(String type, String value);

    public abstract kotlinx.coroutines.flow.Flow getCommonCount();

    public abstract kotlinx.coroutines.flow.Flow getCommonDetail();

    public abstract kotlinx.coroutines.flow.Flow getCommonLatest();

    public abstract kotlinx.coroutines.flow.Flow getCommonList();

    public abstract kotlinx.coroutines.flow.Flow getCommonStatus();

    /**
     * postCommonData and updateCommonData share one argument order: type, key, value, extra.
     */
    public abstract kotlinx.coroutines.flow.Flow postCommonData(String type, String key, String value, String extra);

    public abstract kotlinx.coroutines.flow.Flow updateCommonData(String type, String key, String value, String extra);
}
