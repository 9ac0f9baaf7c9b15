/*
 * Main Cordova activity. On create it saves the application context and shows the three-page guide
 * while FIRST_LAUNCH is unset or true. It then sets up the QQ, WeChat and Weibo SDK objects in
 * AppConstant, registers Xiaomi push only in the main process, and loads the start page. A push
 * message opened from a notification arrives in the launching intent (onStart) or a new intent
 * (onNewIntent). Its extras replace XiaomiBroadcastReceiver.pushData, and the page is told the
 * user was inactive. Activity results go to the Weibo and QQ SDKs, and Umeng analytics follows
 * resume and pause.
 */
package com.telmemex.tros;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.thoughtworks.tros.util.UserGuideUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;

/**
 * TROS Android 启动入口 （包含使用引导逻辑、初始化社会化分享API、小米消息推送）
 */
public class barbarian extends CordovaActivity implements
		IWeiboHandler.Response {

	/**
	 * Name of the shared-preferences file; XiaomiBroadcastReceiver also keeps the saved push id in
	 * it.
	 */
	public static final String TROS_ANDROID = "TROS_Android";
	public static final String FIRST_LAUNCH = "FIRST_LAUNCH";
	/**
	 * Set in onCreate and read by XiaomiBroadcastReceiver for its on-screen check, so it stays
	 * null until this activity has been created.
	 */
	public static Context context;

	@Override
	protected void onStart(){
		super.onStart();
		// Refreshed on every start so the receiver and handleMiPush call into this activity's web
		// view.
		AppConstant.cordovaWebView = appView;
		// getIntent keeps returning the launching intent. Because the message extra is removed
		// after reading, a later onStart finds nothing and does not report the push twice.
		MiPushMessage miPushMessage = extractMiPushMessageFromIntent(getIntent());
		handleInactiveMiPushMessage(miPushMessage);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		// init creates the Cordova web view that appView refers to, so it has to run before
		// appView is used below.
		super.init();
		showUserGuide();
		
		appView.sendJavascript("");
		initAppConstant();

		// Load your application
		super.loadUrl(Config.getStartUrl());

	}
	
	private void showUserGuide() {
		SharedPreferences pref = getSharedPreferences(TROS_ANDROID,
				MODE_PRIVATE);
		// A missing key counts as a first launch.
		boolean firstLaunch = pref.getBoolean(FIRST_LAUNCH, true);
		if (firstLaunch) {
			// Layouts are listed in display order, and R.id.finish is passed along with them.
			int[] userGuidePageViewIds = { R.layout.guide_page_1,
					R.layout.guide_page_2, R.layout.guide_page_3 };
			UserGuideUtils.setUpGuidePager(this, userGuidePageViewIds,
					R.id.finish);
		}
	}
	
	/**
	 * Each SDK object is static and guarded by a null check, so it is created once per process. The
	 * Weibo handler holds this activity, so onDestroy clears it and the next activity makes its own.
	 */
	private void initAppConstant() {
		if (AppConstant.tencent == null) {
			AppConstant.tencent = Tencent.createInstance(
					"YOUR_QQ_APP_ID", this);
		}
		
		if (AppConstant.weixinAPI == null) {
			AppConstant.weixinAPI = WXAPIFactory.createWXAPI(this,
					"YOUR_WEIXIN_APP_ID");
			AppConstant.weixinAPI
					.registerApp("YOUR_WEIXIN_APP_ID");
		}

		if (AppConstant.weiboSSOHandler == null) {
			AuthInfo authInfo = new AuthInfo(this,
					"YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html", "all");
			AppConstant.weiboSSOHandler = new SsoHandler(this,
					authInfo);
		}

		// Registration and the logger run only in the process named after the package.
		if (shouldInitMiPush()) {
			//小米推送初始化
			MiPushClient.registerPush(this, "YOUR_MI_PUSH_APP_ID",
					"YOUR_MI_PUSH_APP_KEY");
			openMiPushLogger();
		}
	}
	
	private void openMiPushLogger() {
		// Forwards SDK log lines to Log.d under the activity's TAG; the SDK's own tag is ignored.
		LoggerInterface newLogger = new LoggerInterface() {
			@Override
			public void setTag(String tag) {
				// ignore
			}

			@Override
			public void log(String content, Throwable t) {
				Log.d(TAG, content, t);
			}

			@Override
			public void log(String content) {
				Log.d(TAG, content);
			}
		};
		Logger.setLogger(this, newLogger);
	}
	
	private boolean shouldInitMiPush() {
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		// A process with any other name, for example one declared with android:process, gets no
		// match and false.
		for (RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Weibo gets the result only when data is non-null; QQ gets it in every case.
		if (AppConstant.weiboSSOHandler != null && data != null) {
            AppConstant.weiboSSOHandler.authorizeCallBack(requestCode, resultCode, data);
        }
		if (AppConstant.tencent != null) {
			AppConstant.tencent.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		MiPushMessage miPushMessage = extractMiPushMessageFromIntent(intent);
		handleInactiveMiPushMessage(miPushMessage);
		
		if (AppConstant.weiboShareAPI != null) {
			// Passes the share result back through onResponse below.
			AppConstant.weiboShareAPI.handleWeiboResponse(intent, this);
		}
	}
	
	/**
	 * Only reached for messages opened from a notification, so it always reports 'user_inactive'.
	 * The SDK's extras map replaces any data parsed by the receiver.
	 */
	private void handleInactiveMiPushMessage(MiPushMessage miPushMessage) {
		if (miPushMessage != null) {
			XiaomiBroadcastReceiver.pushData = miPushMessage.getExtra();
			handleMiPush(false);
		}
	}
	
	private MiPushMessage extractMiPushMessageFromIntent(Intent intent) {
		MiPushMessage miPushMessage = (MiPushMessage) intent
				.getSerializableExtra("key_message");
		// Removing the extra makes a repeat of the same intent return null, which
		// handleInactiveMiPushMessage ignores.
		intent.removeExtra("key_message");
		return miPushMessage;
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		Log.d("WeiboPlugin", baseResp.errMsg);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppConstant.weiboSSOHandler = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Builds the same call as XiaomiBroadcastReceiver.onReceiveMessage: true selects
	 * 'user_active', false selects 'user_inactive'.
	 */
	private void handleMiPush(boolean pushArrived) {
		String pushAction;
		if(pushArrived){
			pushAction = "window.pushArrival('user_active')";
		}else{
			pushAction = "window.pushArrival('user_inactive')";
		}
		AppConstant.cordovaWebView.sendJavascript(pushAction);
	}
}
