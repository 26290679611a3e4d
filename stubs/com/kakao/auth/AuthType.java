// Stand-in for the Kakao SDK's com.kakao.auth.AuthType (sign-in service, served by no registry).
package com.kakao.auth;

public enum AuthType { KAKAO_TALK }
