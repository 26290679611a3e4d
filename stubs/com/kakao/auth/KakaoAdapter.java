// Stand-in for the Kakao SDK's com.kakao.auth.KakaoAdapter (sign-in service, served by no registry).
package com.kakao.auth;

public abstract class KakaoAdapter {
}
