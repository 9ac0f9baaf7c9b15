/* Stand-in for the QQ SDK (no QQ client here): it logs the activity results it is handed. */
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Tencent {
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	/**
	 * The context is ignored here; only the app id is kept.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Tencent", appId + " onActivityResult " + requestCode + " " + resultCode);
		return true;
	}
}
