// Stand-in for the Kakao SDK's com.kakao.auth.Session: a plain sign-in stand-in. The account signed in to
// KakaoTalk on this device is the one set in deviceAccount; with none, opening the session fails.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public final class Session {
    /** The KakaoTalk account of this device: {user id, access token}, or null when none is signed in. */
    public static String[] deviceAccount = null;

    private static final Session current = new Session();
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private String[] account = null;

    public static Session getCurrentSession() {
        return current;
    }

    public void clearCallbacks() {
        callbacks.clear();
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    /** Opens without UI only when a session is already open. */
    public boolean checkAndImplicitOpen() {
        if (account == null) return false;
        notifyOpened();
        return true;
    }

    public void open(AuthType authType, Fragment fragment) {
        open();
    }

    public void open(AuthType authType, Activity activity) {
        open();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false here, while the Kakao SDK's Session handles its own login activity's result
        // and returns true for it.
        return false;
    }

    public String getUserId() {
        return account == null ? null : account[0];
    }

    public String getAccessToken() {
        return account == null ? null : account[1];
    }

    public void close() {
        account = null;
    }

    private void open() {
        account = deviceAccount;
        if (account == null) {
            for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                callback.onSessionOpenFailed(new Exception("KakaoTalk has no signed-in account"));
            }
        } else {
            notifyOpened();
        }
    }

    private void notifyOpened() {
        for (ISessionCallback callback : new ArrayList<>(callbacks)) callback.onSessionOpened();
    }
}
