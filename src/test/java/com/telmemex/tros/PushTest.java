/*
 * Drives the push receiver and the TrosUtil push actions. Messages are delivered by calling
 * XiaomiBroadcastReceiver.onReceive directly, and opened notifications ride in the launch intent.
 * Server calls are read back from ShadowHttpClient, and replies to the page from its queue.
 */
package com.telmemex.tros;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class PushTest extends AppTest {

	private void deliver(Serializable message) {
		// The message travels as a Serializable extra under key_message, the same key a launch
		// intent uses.
		new XiaomiBroadcastReceiver().onReceive(activity, new Intent().putExtra("key_message", message));
	}

	private void pushArrives(String content) {
		MiPushMessage message = new MiPushMessage();
		message.setContent(content);
		deliver(message);
	}

	private void registered(String regId, long resultCode) {
		MiPushCommandMessage message = new MiPushCommandMessage();
		message.setCommand("register");
		message.setCommandArguments(Arrays.asList(regId));
		message.setResultCode(resultCode);
		deliver(message);
	}

	private static String body(HttpUriRequest request) throws Exception {
		return EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity());
	}

	@Test
	public void pushArrivalTellsThePageWhetherTheAppIsInFront() {
		launch();
		// "a=1&&b" must become {a=1, b=""}; a key with no value maps to the empty string.
		pushArrives("a=1&&b");
		// A J message is script for the page to run; with the test's own process in front, the
		// page is told 'user_active'.
		assertTrue(sent().endsWith("Jwindow.pushArrival('user_active')"));
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("a", "1");
		expected.put("b", "");
		assertEquals(expected, XiaomiBroadcastReceiver.pushData);

		// Listing the app's process at background importance makes the next push report
		// 'user_inactive'.
		RunningAppProcessInfo background = new RunningAppProcessInfo("com.telmemex.tros", android.os.Process.myPid(), null);
		background.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(background));
		pushArrives("c=2");
		assertTrue(sent().endsWith("Jwindow.pushArrival('user_inactive')"));
	}

	@Test
	public void getPushDataHandsThePendingDataOnce() {
		launch();
		pushArrives("a=1&&b");
		// Drains the pushArrival script so that the next sent() holds only the reply.
		sent();
		exec("TrosUtil", "getPushData", "[]");
		// S01 cb1 is a success reply to cb1 that does not keep the callback, and it carries the
		// pending map as JSON.
		assertTrue(sent().endsWith(" S01 cb1 {\"a\":\"1\",\"b\":\"\"}"));
		exec("TrosUtil", "getPushData", "[]");
		// The data is cleared once handed out, so a second call gets no success reply.
		assertFalse(sent().contains("S01"));
	}

	@Test
	public void openedNotificationIsHandledOnce() {
		MiPushMessage message = new MiPushMessage();
		message.setExtra(Collections.singletonMap("orderId", "7"));
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("key_message", message);
		ActivityController<barbarian> controller = launch(intent);
		// An opened notification makes its extras, not its content, the pending data.
		assertEquals(message.getExtra(), XiaomiBroadcastReceiver.pushData);
		assertTrue(sent().endsWith("Jwindow.pushArrival('user_inactive')"));
		// The extra is removed from the launch intent, so stopping and starting again replays
		// nothing.
		assertFalse(intent.hasExtra("key_message"));
		controller.stop().start();
		assertEquals("", sent());

		XiaomiBroadcastReceiver.pushData = null;
		// A notification opened while the activity is alive arrives through onNewIntent and is
		// handled the same way.
		controller.newIntent(new Intent().putExtra("key_message", message));
		assertEquals(message.getExtra(), XiaomiBroadcastReceiver.pushData);
		assertTrue(sent().endsWith("Jwindow.pushArrival('user_inactive')"));
	}

	@Test
	public void registrationSavesTheIdAndTellsTheServerOfAChange() throws Exception {
		launch();
		// Result code 0 counts as success, so the id is saved.
		registered("first", 0);
		assertEquals("first", prefs().getString("BARBARIAN_XIAOMI_TOKEN", null));
		registered("second", 0);
		// The change is posted from another thread, so the test waits up to five seconds for it.
		// The body holds both the old id and the new one.
		HttpUriRequest request = ShadowHttpClient.next(5000);
		assertEquals("https://store.example/rest/member-device/device-id", request.getURI().toString());
		JSONObject regIDs = new JSONObject(body(request));
		assertEquals("first", regIDs.getString("oldRegID"));
		assertEquals("second", regIDs.getString("newRegID"));
		assertEquals("second", prefs().getString("BARBARIAN_XIAOMI_TOKEN", null));

		// A non-zero result code neither saves the id nor posts anything.
		registered("third", 70000001);
		assertEquals("second", prefs().getString("BARBARIAN_XIAOMI_TOKEN", null));
		assertNull(ShadowHttpClient.next(200));
	}

	@Test
	public void uploadDeviceTokenPostsTheSavedIdForTheMember() throws Exception {
		launch();
		// Each of these three calls lacks something: no id has been saved yet, the member argument
		// is missing, or the member is empty. So none of them posts.
		exec("TrosUtil", "uploadDeviceToken", "[\"m1\"]");
		prefs().edit().putString("BARBARIAN_XIAOMI_TOKEN", "reg1").commit();
		exec("TrosUtil", "uploadDeviceToken", "[]");
		exec("TrosUtil", "uploadDeviceToken", "[\"\"]");
		assertNull(ShadowHttpClient.next(200));

		exec("TrosUtil", "uploadDeviceToken", "[\"m1\"]");
		// With both a member and a saved id, the member goes in the Tros-Access-Token header and
		// the device fields in the JSON body.
		HttpUriRequest request = ShadowHttpClient.next(5000);
		assertEquals("https://store.example/rest/member-device", request.getURI().toString());
		assertEquals("m1", request.getFirstHeader("Tros-Access-Token").getValue());
		JSONObject device = new JSONObject(body(request));
		assertEquals("reg1", device.getString("deviceID"));
		assertEquals("ANDROID", device.getString("deviceType"));
		assertEquals(android.os.Build.MODEL, device.getString("deviceName"));
		assertEquals("ENABLED", device.getString("pushStatus"));
	}
}
