/* Stand-in for the Weibo SDK: the token that a Weibo sign-in hands back. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private final String token;
	private final String uid;
	private final long expiresTime;

	private Oauth2AccessToken(String token, String uid, long expiresTime) {
		this.token = token;
		this.uid = uid;
		this.expiresTime = expiresTime;
	}

	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		String token = bundle == null ? null : bundle.getString("access_token");
		if (TextUtils.isEmpty(token)) {
			return null;
		}
		String expiresIn = bundle.getString("expires_in", "0");
		return new Oauth2AccessToken(token, bundle.getString("uid"),
				System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}
}
