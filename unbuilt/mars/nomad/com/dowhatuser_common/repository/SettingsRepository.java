package mars.nomad.com.dowhatuser_common.repository;

public abstract interface SettingsRepository {
    /**
     * clearSettings returns nothing, unlike the other methods here.
     */
    public abstract void clearSettings();

    public abstract kotlinx.coroutines.flow.b_2 getSettings();

    public abstract kotlinx.coroutines.flow.b_2 getSettingsFlow();

    public abstract kotlinx.coroutines.flow.b_2 saveSetting(String key, boolean value);
}
