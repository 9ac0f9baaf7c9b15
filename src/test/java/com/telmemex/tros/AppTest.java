/*
 * Base class for the app's Robolectric tests. It clears the static state the app shares, launches
 * barbarian through a controller, and takes Cordova's native-to-JS message queue so that tests can
 * read what the page was sent. Tests call launch first, because exec and sent rely on the webView
 * and queue it sets.
 */
package com.telmemex.tros;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.NativeToJsMessageQueue;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Launches the app as Robolectric's host does and reaches its plug-ins as the bridge does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	barbarian activity;
	CordovaWebView webView;
	NativeToJsMessageQueue queue;

	@Before
	public void resetShared() {
		// Static fields can keep their values from one test to the next. So every shared client,
		// callback and pending push is cleared, and the fake HTTP client forgets its requests and
		// answers "{}" again.
		AppConstant.cordovaWebView = null;
		AppConstant.cordovaContext = null;
		AppConstant.weiboAccessToken = null;
		AppConstant.weiboShareAPI = null;
		AppConstant.weiboSSOHandler = null;
		AppConstant.weixinAPI = null;
		AppConstant.tencent = null;
		XiaomiBroadcastReceiver.pushData = null;
		ShadowHttpClient.requests.clear();
		ShadowHttpClient.answer = "{}";
	}

	ActivityController<barbarian> launch(Intent intent) {
		ActivityController<barbarian> controller = Robolectric.buildActivity(barbarian.class, intent);
		activity = controller.create().get();
		// The web view, bridge and queue are private to Cordova, so they are reached by
		// reflection; they exist once create has run.
		webView = ReflectionHelpers.getField(activity, "appView");
		Object bridge = ReflectionHelpers.getField(webView, "bridge");
		queue = ReflectionHelpers.callInstanceMethod(bridge, "getMessageQueue");
		// Set between create and start, before anything can be sent to the page.
		queue.setBridgeMode(0);
		controller.start().postCreate(null).resume().visible();
		return controller;
	}

	ActivityController<barbarian> launch() {
		return launch(new Intent(Intent.ACTION_MAIN));
	}

	/** Calls a plug-in action as cordova.exec does, and runs what it posts to the UI thread. */
	void exec(String service, String action, String args) {
		// Every call uses the fixed callback id cb1, which is what the tests look for in sent().
		webView.pluginManager.exec(service, action, "cb1", args);
		// Idling the main looper runs whatever the plug-in posted to the UI thread, so its effects
		// are visible when exec returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("TROS_Android", Context.MODE_PRIVATE);
	}

	static String png(int size) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// NO_WRAP keeps the Base64 on one line, so it can sit inside a JSON string argument.
		return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
	}

	/** What the page has been sent since the last call. */
	String sent() {
		String messages = queue.popAndEncode(false);
		// popAndEncode gives null when nothing is queued; turning that into "" lets tests assert
		// that nothing was sent.
		return messages == null ? "" : messages;
	}
}
