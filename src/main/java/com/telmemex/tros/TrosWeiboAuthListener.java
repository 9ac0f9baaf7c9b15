/*
 * Handles the result of a Weibo login: a finished login is parsed into an access token, stored in
 * AppConstant, and a thread is started to fetch the user's info; errors and cancellation do
 * nothing.
 */
package com.telmemex.tros;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class TrosWeiboAuthListener implements WeiboAuthListener {

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		AppConstant.weiboAccessToken = token;
		Thread getWeiboUserInfoThread = new GetWeiboUserInfoThread(token);
		getWeiboUserInfoThread.start();
	}

	@Override
	public void onWeiboException(WeiboException e) {

	}

	@Override
	public void onCancel() {

	}

}
