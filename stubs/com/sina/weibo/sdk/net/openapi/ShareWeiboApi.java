/*
 * Stand-in for the Weibo SDK's open API. No Weibo server here: upload logs what it was handed
 * under the tag "ShareWeiboApi".
 */
package com.sina.weibo.sdk.net.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.sina.weibo.sdk.net.RequestListener;

public class ShareWeiboApi {
	private final String token;

	private ShareWeiboApi(String token) {
		this.token = token;
	}

	public static ShareWeiboApi create(Context context, String appKey, String token) {
		return new ShareWeiboApi(token);
	}

	/**
	 * Only logs: nothing is sent and the listener is never called, unlike the SDK.
	 */
	public void upload(String status, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		Log.d("ShareWeiboApi", "upload token=" + token + " status=" + status + " image="
				+ (bitmap == null ? "none" : bitmap.isRecycled() ? "recycled" : bitmap.getWidth() + "x" + bitmap.getHeight())
				+ " at " + lat + "," + lon);
	}
}
