/* Stand-in for the Mi Push SDK (no push service here): registration is only logged. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";

	/**
	 * This only logs; unlike the SDK, no registration result ever follows.
	 */
	public static void registerPush(Context context, String appId, String appKey) {
		Log.d("MiPushClient", "registerPush " + appId);
	}
}
