/*
 * Receives Xiaomi push SDK callbacks. When a message arrives it tells the Cordova page whether the
 * app is on screen, then parses the message body into the static pushData map. Command results
 * update this receiver's fields. A successful registration compares the new id with the one saved
 * in shared preferences and stores the new one. If an old id existed, both ids are also posted to
 * the server on a background thread so the user's link can be updated.
 */
package com.telmemex.tros;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class XiaomiBroadcastReceiver extends PushMessageReceiver {
	
	private String mRegId;
	private String mAlias;
	private String mTopic;
	private String mStartTime;
	private String mEndTime;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	
	//存放推送携带的自定义服务器数据
	public static Map<String, String> pushData;
	
	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		Log.i("\n\nXIAOMI-PUSH:", "收到小米推送消息\n\nmessage:"+message);
		String pushAction;
		// barbarian.context is the application context saved in barbarian.onCreate; while it is
		// null the check gives false and the page hears 'user_inactive'.
		if(isApplicationShowing("com.telmemex.tros", barbarian.context)){
			pushAction = "window.pushArrival('user_active')";
		}else{
			pushAction = "window.pushArrival('user_inactive')";
		}
		// Relies on barbarian.onStart having put the activity's web view in AppConstant.
		AppConstant.cordovaWebView.sendJavascript(pushAction);
		// A topic wins over an alias; the alias is recorded only when the message has no topic.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		parsePushData(message.getContent()); //解析自定义数据
	}
	
	/**
	 * Looks for a running process named exactly as the package with foreground or visible
	 * importance; a null context, a null list or any other importance gives false.
	 */
	private boolean isApplicationShowing(String packageName, Context context){  
	    if(context != null){  
	    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();  
	        if (processInfos != null) {  
	            for (RunningAppProcessInfo runningAppProcessInfo : processInfos) {  
	            	
	                if (runningAppProcessInfo.processName.equals(packageName)) {  
	                    if(runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND  
	                    || runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE){  
	                        return true;  
	                    }  
	                }  
	            }  
	        }  
	    }  
	    return false;  
	}
	
	private void parsePushData(String content) {
		// Each call replaces the map instead of merging, so only the latest message's data is
		// kept.
		pushData = new HashMap<String, String>();
		// Runs of '&' and '=' count as one separator: "a=1&&b==2&c" gives {a=1, b=2, c=""}, and a
		// later duplicate key overwrites an earlier one.
		String[] params = content.split("&+");
		for (String param : params) {
			String[] keyAndValue = param.split("=+");
			// For "k=v=w" the split gives three parts, and only "v" is kept as the value.
			if (hasValue(keyAndValue)) {
				pushData.put(keyAndValue[0], keyAndValue[1]);
			} else {
				pushData.put(keyAndValue[0], "");
			}
		}
	}
	
	private boolean hasValue(String[] keyAndValue){
		return keyAndValue.length > 1;
	}
	
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// A missing or short argument list yields null instead of an index error.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			// Only result code 0 changes any field; other codes leave the old values.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				// 如果客户端注册信息有变更，需要上传更新信息到TROS服务器
				SharedPreferences pref = context.getSharedPreferences(barbarian.TROS_ANDROID, Context.MODE_PRIVATE);
				// An empty default means no id has been saved yet.
				final String oldRegId = pref.getString("BARBARIAN_XIAOMI_TOKEN", "");
				Log.d("TROS", "xiaomi push reg id="+mRegId);
				// If the id is unchanged, nothing is written or sent.
				if (!mRegId.equals(oldRegId)) {
					// 没有旧的RegId时无需通知服务器，只保存最新的RegId
					if(!TextUtils.isEmpty(oldRegId)){
						// 通知TROS服务器更新用户关联的RegId
						Thread uploadDeviceIdThread = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									updateDeviceID(oldRegId, mRegId);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						uploadDeviceIdThread.start();
					}
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("BARBARIAN_XIAOMI_TOKEN", mRegId);
					// commit writes synchronously, so the next registration result compares
					// against this id.
					editor.commit();
				}
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
	}
	
	/**
	 * Sends {"oldRegID": ..., "newRegID": ...} as UTF-8 JSON. The response is not read, and the
	 * client's connection manager is shut down after execute returns.
	 */
	private void updateDeviceID(String oldRegId, String newRegId) throws Exception {
		HttpPost updateDeviceIdPost = new HttpPost(
				"https://store.example/rest/member-device/device-id");
		JSONObject regIDs = new JSONObject();
		updateDeviceIdPost.setHeader("Accept", "application/json");
		updateDeviceIdPost.setHeader("Content-Type", "application/json");
		regIDs.put("oldRegID", oldRegId);
		regIDs.put("newRegID", newRegId);
		String regIDsJsonString = regIDs.toString();
		HttpEntity input = new StringEntity(regIDsJsonString, "UTF-8");
		updateDeviceIdPost.setEntity(input);
		Log.i("update reg id", "old reg id:"+oldRegId+" new reg id:"+newRegId);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.execute(updateDeviceIdPost);
		httpClient.getConnectionManager().shutdown();
	}

}
