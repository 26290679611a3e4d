// Stand-in for the Naver login SDK's com.nhn.android.naverlogin.data.OAuthLoginPreferenceManager: keeps the
// client settings and the last error in the app's shared preferences.
package com.nhn.android.naverlogin.data;

import android.content.Context;
import android.content.SharedPreferences;

public class OAuthLoginPreferenceManager {
    private static SharedPreferences prefs;

    public enum PREF_KEY {
        CLIENT_ID, CLIENT_SECRET, CLIENT_NAME, CALLBACK_URL;

        public void set(String value) {
            prefs.edit().putString(name(), value).apply();
        }

        public String get() {
            return prefs.getString(name(), null);
        }
    }

    public OAuthLoginPreferenceManager(Context context) {
        prefs = context.getSharedPreferences("NaverOAuthLoginPreferenceData", Context.MODE_PRIVATE);
    }

    public void setLastErrorCode(OAuthErrorCode code) {
        prefs.edit().putString("LAST_ERROR_CODE", code.name()).apply();
    }

    public void setLastErrorDesc(String desc) {
        prefs.edit().putString("LAST_ERROR_DESC", desc).apply();
    }
}
