// Stand-in for the Naver login SDK's com.nhn.android.naverlogin.OAuthLoginHandler (sign-in service, served by no registry).
package com.nhn.android.naverlogin;

import android.os.Handler;
import android.os.Looper;

public abstract class OAuthLoginHandler extends Handler {
    public OAuthLoginHandler() {
        super(Looper.getMainLooper());
    }

    public abstract void run(boolean success);
}
