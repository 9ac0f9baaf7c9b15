/*
 * Checks that a launch loads the bundled start page and fills the shared web view and sign-in
 * clients.
 */
package com.telmemex.tros;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends AppTest {

	@Test
	public void launchLoadsTheStartPageAndMakesTheClients() {
		launch();
		assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
		assertSame(webView, AppConstant.cordovaWebView);
		assertNotNull(AppConstant.tencent);
		assertNotNull(AppConstant.weixinAPI);
		assertNotNull(AppConstant.weiboSSOHandler);
		// The first MiPushClient log entry shows the app id that registration was given.
		assertEquals("registerPush YOUR_MI_PUSH_APP_ID", ShadowLog.getLogsForTag("MiPushClient").get(0).msg);
	}
}
