// Stand-in for the Kakao SDK's com.kakao.auth.ISessionCallback (sign-in service, served by no registry).
package com.kakao.auth;

public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(Exception exception);
}
