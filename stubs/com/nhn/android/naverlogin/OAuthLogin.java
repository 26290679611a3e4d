// Stand-in for the Naver login SDK's com.nhn.android.naverlogin.OAuthLogin: a plain sign-in stand-in with no
// Naver account on this device, so every login attempt reports failure to its handler.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

public final class OAuthLogin {
    private static final OAuthLogin instance = new OAuthLogin();

    public static OAuthLogin getInstance() {
        return instance;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        handler.post(() -> handler.run(false));
    }

    public String getAccessToken(Context context) {
        // Always null, unlike the SDK, which returns a stored token.
        return null;
    }
}
