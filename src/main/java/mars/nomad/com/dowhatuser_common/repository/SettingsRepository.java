package mars.nomad.com.dowhatuser_common.repository;

public abstract interface SettingsRepository {
    /**
     * clearSettings returns nothing, unlike the other methods here.
     */
    public abstract void clearSettings();

    public abstract kotlinx.coroutines.flow.Flow getSettings();

    public abstract kotlinx.coroutines.flow.Flow getSettingsFlow();

    public abstract kotlinx.coroutines.flow.Flow saveSetting(String key, boolean value);
}
