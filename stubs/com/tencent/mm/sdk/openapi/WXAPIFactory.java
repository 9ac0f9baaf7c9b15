/*
 * Stand-in for the WeChat SDK. No WeChat client runs here: what the app registers and sends is
 * logged under the tag "WXAPI", and no answer comes back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	/**
	 * The context and appId arguments are ignored here; each call returns a fresh logging object.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				Log.d("WXAPI", "registerApp " + id);
				return true;
			}

			// This always returns true, unlike the SDK, which can refuse a request.
			public boolean sendReq(BaseReq req) {
				Log.d("WXAPI", "sendReq " + req.getClass().getName() + " " + req.transaction);
				return true;
			}
		};
	}
}
