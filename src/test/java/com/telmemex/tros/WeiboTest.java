/*
 * Exercises WeiboPlugin and the app's Weibo wiring against SDK stubs that log to ShadowLog instead
 * of reaching a Weibo client or server. NATIVE graphics mode gives real bitmaps, so the image
 * sizes in those logs are real.
 */
package com.telmemex.tros;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.thoughtworks.tros.weibo.WeiboShareRequestListener;

import org.apache.http.client.methods.HttpUriRequest;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeiboTest extends AppTest {
	private static String share(String image) {
		return "[\"title\",\"content\",\"" + image + "\",\"url\"]";
	}

	private void installWeibo() {
		// The share stub counts the client as installed when the package manager knows this
		// package.
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		shadowOf(activity.getPackageManager()).installPackage(weibo);
	}

	private Intent signedIn() {
		Bundle values = new Bundle();
		values.putString("access_token", "T");
		values.putString("uid", "U");
		// These are the keys the token stub's parseAccessToken reads; expires_in is in seconds.
		values.putString("expires_in", "3600");
		return new Intent().putExtras(values);
	}

	private String lastLog(String tag) {
		return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
	}

	@Test
	public void loginStoresTheTokenAndHandsOnTheUserInfo() throws Exception {
		launch();
		exec("WeiboPlugin", "login", "[]");
		// A cancelled result leaves no token and starts no user-info request.
		activity.onActivityResult(1, Activity.RESULT_CANCELED, signedIn());
		assertNull(AppConstant.weiboAccessToken);
		assertNull(ShadowHttpClient.next(200));

		ShadowHttpClient.answer = "{\"screen_name\":\"tros\"}";
		activity.onActivityResult(1, Activity.RESULT_OK, signedIn());
		assertEquals("T", AppConstant.weiboAccessToken.getToken());
		HttpUriRequest request = ShadowHttpClient.next(5000);
		assertEquals("https://api.weibo.com/2/users/show.json?access_token=T&uid=U", request.getURI().toString());
		// The reply comes from GetWeiboUserInfoThread on another thread, so the test polls until
		// the callback is finished before reading the queue.
		while (!AppConstant.cordovaContext.isFinished()) {
			Thread.sleep(10);
		}
		assertTrue(sent().endsWith(" S01 cb1 {\"screen_name\":\"tros\"}"));
	}

	@Test
	public void shareGoesThroughTheClientOrAuthorizesOrUploads() {
		launch();
		installWeibo();
		exec("WeiboPlugin", "share", share(png(300)));
		// With the client installed, the share goes to the client. The 300-pixel PNG arrives as
		// 150x150, and the transaction is 32 hex digits.
		assertTrue(lastLog("WeiboShareAPI").matches("sendRequest transaction=[0-9a-f]{32} text=title\ncontent\nurl image=150x150"));

		shadowOf(activity.getPackageManager()).deletePackage("com.sina.weibo");
		exec("WeiboPlugin", "share", share(png(300)));
		// With no client and no token, the plugin starts a sign-in instead of sharing.
		assertEquals("authorize YOUR_WEIBO_APP_KEY", lastLog("SsoHandler"));

		AppConstant.weiboAccessToken = Oauth2AccessToken.parseAccessToken(signedIn().getExtras());
		exec("WeiboPlugin", "share", share(png(300)));
		// Once a token is stored, the share is uploaded through the open API, again at 150x150,
		// with 0.0 for both coordinates.
		assertEquals("upload token=T status=title\ncontent\nurl image=150x150 at 0.0,0.0", lastLog("ShareWeiboApi"));
	}

	@Test
	public void shareKeepsAnImageAlreadyAtSizeAndGoesOnWithoutAnImage() {
		launch();
		installWeibo();
		exec("WeiboPlugin", "share", share(png(150)));
		assertTrue(lastLog("WeiboShareAPI").endsWith(" image=150x150"));
		// With this image argument the share still goes out, with no image attached.
		exec("WeiboPlugin", "share", share("bm90IGFuIGltYWdl"));
		assertTrue(lastLog("WeiboShareAPI").endsWith(" image=none"));
	}

	@Test
	public void recreatedScreenGetsItsOwnSignInHandler() {
		ActivityController<barbarian> controller = launch();
		SsoHandler first = AppConstant.weiboSSOHandler;
		// recreate builds a new activity, which must replace the shared handler rather than leave
		// the old activity's handler in place.
		controller.recreate();
		assertNotNull(AppConstant.weiboSSOHandler);
		assertNotSame(first, AppConstant.weiboSSOHandler);
	}

	@Test
	public void shareResultIsToasted() {
		launch();
		AppConstant.weiboAccessToken = Oauth2AccessToken.parseAccessToken(signedIn().getExtras());
		WeiboShareRequestListener listener = new WeiboShareRequestListener(activity);
		listener.onComplete("{}");
		assertEquals("微博分享成功", ShadowToast.getTextOfLatestToast());
		assertNull(AppConstant.weiboAccessToken);
		listener.onWeiboException(new WeiboException("timeout"));
		assertEquals("分享失败,请重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clientReplyIsLogged() {
		ActivityController<barbarian> controller = launch();
		// hasLogin is called first, so the plugin has already been used when the reply intent
		// arrives.
		exec("WeiboPlugin", "hasLogin", "[]");
		BaseResponse reply = new BaseResponse();
		reply.errMsg = "shared";
		controller.newIntent(new Intent().putExtra("_weibo_resp", reply));
		assertEquals("shared", lastLog("WeiboPlugin"));
	}

	@Test
	public void hasLoginAndLogoutAnswerTrueOthersFalse() {
		launch();
		exec("WeiboPlugin", "hasLogin", "[]");
		exec("WeiboPlugin", "logout", "[]");
		// hasLogin and logout send nothing to the page, while an action the plugin does not know
		// gets a reply on cb1.
		assertEquals("", sent());
		exec("WeiboPlugin", "follow", "[]");
		assertTrue(sent().contains(" cb1 "));
	}

	@Test
	public void activityResultsReachTheQQClient() {
		launch();
		// A result with request code 11101 is passed on to the Tencent client; -1 is RESULT_OK.
		activity.onActivityResult(11101, Activity.RESULT_OK, null);
		assertEquals("YOUR_QQ_APP_ID onActivityResult 11101 -1", lastLog("Tencent"));
	}
}
