/*
 * Stores client id, client secret, redirect URI and state in fields a to d, making a random state
 * when inState is null or empty.
 */
package com.nhn.android.naverlogin.data;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;

public final class a_2 {
	public String a, b, c, d;
	public String e, f;
	public OAuthErrorCode g;
	public String h;

	public final void a(String inClientId, String inClientSecret, String inRedirectUri, String inState) {
		a = inClientId;
		b = inClientSecret;
		c = inRedirectUri;

		if (TextUtils.isEmpty(inState)) {
			SecureRandom random = new SecureRandom();
			// 130 random bits printed in base 32 give at most 26 characters, each 0–9 or a–v, so
			// URL-encoding them changes nothing.
			d = new BigInteger(130, random).toString(32);

			try {
				d = URLEncoder.encode(d, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			d = inState;
		}
	}

	public a_2(String inClientId, String inClientSecret, String inRedirectUri) {
		a(inClientId, inClientSecret, inRedirectUri, null);
	}

	public a_2(String inClientId, String inClientSecret, String inRedirectUri, String inState) {
		a(inClientId, inClientSecret, inRedirectUri, inState);
	}
}
