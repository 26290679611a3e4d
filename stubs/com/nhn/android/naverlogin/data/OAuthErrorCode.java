// Stand-in for the Naver login SDK's com.nhn.android.naverlogin.data.OAuthErrorCode (sign-in service, served by no registry).
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode { NONE }
