package app.settings;

import com.facebook.internal.FetchedAppSettingsManager;

import sdkcore.FacebookSdkContext;

import org.json.JSONException;
import org.json.JSONObject;

import appsettings.AppSettings;

import fensatix.FensaTix;

public final class RemoteConfigLoader
{
    public static boolean enabled = false;

    public static final RemoteConfigLoader instance = new RemoteConfigLoader();

    public final void loadSettings()
    {
        // Returns at once when FensaTix.isTracked reports this instance.
        if(FensaTix.isTracked(this)) return;

        try
        {
            FetchedAppSettingsManager manager = com.facebook.internal.FetchedAppSettingsManager.a;
            AppSettings settings = FetchedAppSettingsManager.f(FacebookSdkContext.getApplicationId(), false);
            // Nothing changes when no settings object or settings JSON is available.
            if(settings == null) return;
            String rawSettings = settings.settingsJson;
            if(rawSettings == null) return;
            try
            {
                // Replace the cached entries with the fetched ones
                SettingsCache.entries().clear();
                SettingsCache.Loader.load(new JSONObject(rawSettings));
                return;
            }
            catch(JSONException e) {}
        }
        catch(Throwable th)
        {
            // Any other failure is passed to FensaTix and not rethrown.
            FensaTix.track(this, th); return;
        }
    }
}
