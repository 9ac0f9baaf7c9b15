/*
 * Stand-in for the Weibo SDK's single sign-on. No Weibo client runs here: authorize keeps the
 * listener, and the client's answer is the activity result handed to authorizeCallBack.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	private final AuthInfo authInfo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	/**
	 * Only logs and keeps the listener; the SDK's authorize opens a Weibo sign-in.
	 */
	public void authorize(WeiboAuthListener listener) {
		Log.d("SsoHandler", "authorize " + authInfo.appKey);
		this.listener = listener;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete(data.getExtras());
		} else {
			listener.onCancel();
		}
	}
}
