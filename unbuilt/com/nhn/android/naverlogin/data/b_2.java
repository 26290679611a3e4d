/*
 * Builds an OAuth token result either from an error code, with or without a custom description, or
 * from a response parameter map.
 */
package com.nhn.android.naverlogin.data;

import java.util.Map;

public final class b_2 {
	public String a;
	public String c;
	public String d;
	public long b;
	public final OAuthErrorCode e;
	public final String f;

	public b_2(OAuthErrorCode errorCode) {
		this.e = errorCode;
		this.f = errorCode.getDesc();
	}
	
	public b_2(OAuthErrorCode errorCode, String errorDesc) {
		this.e = errorCode;
		this.f = errorDesc;
	}

	public b_2(Map<String, String> params) {
		a = params.get("access_token");
		c = params.get("refresh_token");
		d = params.get("token_type");

		try {
			// An expires_in of "7200" gives 7200; a missing or non-numeric value throws and falls
			// back to 3600.
			long value = Long.parseLong(params.get("expires_in"));
			b = value;
		} catch (Exception e) {
			b = 3600;
		}

		e = OAuthErrorCode.fromString(params.get("error"));
		f = params.get("error_description");

		String test_value = params.get("result");
	}
}
