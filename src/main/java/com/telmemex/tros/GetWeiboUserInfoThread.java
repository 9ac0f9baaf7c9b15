/*
 * Runs as its own thread so that the blocking HTTP call stays off the caller's thread. It reads
 * AppConstant.cordovaContext only when the reply arrives, so it answers whichever callback is
 * stored at that moment.
 */
package com.telmemex.tros;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fetches the signed-in user's info from Weibo's open API and hands the JSON reply to the login
 * callback in AppConstant.cordovaContext. A failed request hands its reason to the callback's
 * error.
 */
public class GetWeiboUserInfoThread extends Thread {

	private Oauth2AccessToken token;

	public GetWeiboUserInfoThread(Oauth2AccessToken token) {
		this.token = token;
	}

	@Override
	public void run() {
		try {
			// The token and uid are joined into the query as they are, so token T and uid U give
			// access_token=T&uid=U.
			HttpGet userInfoGet = new HttpGet("https://api.weibo.com/2/users/show.json?access_token="
					+ token.getToken() + "&uid=" + token.getUid());
			HttpResponse response = new DefaultHttpClient().execute(userInfoGet);
			// The body is read before the status check, so a reply that is not 200 can hand its
			// raw text to the error callback.
			String userInfo = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// A 200 body that is not a JSON object throws here and ends in the catch as an
				// error.
				AppConstant.cordovaContext.success(new JSONObject(userInfo));
			} else {
				AppConstant.cordovaContext.error(userInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppConstant.cordovaContext.error(e.toString());
		}
	}
}
