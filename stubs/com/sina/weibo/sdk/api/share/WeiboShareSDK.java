/*
 * Stand-in for the Weibo SDK. No Weibo client runs here: requests are logged under the tag
 * "WeiboShareAPI", and a reply is a BaseResponse carried in an intent under "_weibo_resp".
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

public class WeiboShareSDK {
	private static final String TAG = "WeiboShareAPI";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			public boolean registerApp() {
				Log.d(TAG, "registerApp " + appKey);
				return true;
			}

			public boolean isWeiboAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			// Only logs and returns true, whereas the SDK's sendRequest hands the request to the
			// Weibo client.
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				Bitmap image = request.multiMessage.imageObject.bitmap;
				Log.d(TAG, "sendRequest transaction=" + request.transaction + " text="
						+ request.multiMessage.textObject.text + " image=" + (image == null ? "none"
						: image.isRecycled() ? "recycled" : image.getWidth() + "x" + image.getHeight()));
				return true;
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				BaseResponse response = (BaseResponse) intent.getSerializableExtra("_weibo_resp");
				if (response == null) {
					return false;
				}
				handler.onResponse(response);
				return true;
			}
		};
	}
}
