/*
 * Bridges three web-side actions to native work: showing a three-page guide pager, sending the
 * stored push token with a member ID to a REST endpoint, and handing over pending push data. The
 * push data sits in the static field XiaomiBroadcastReceiver.pushData, and reading it clears the
 * field. The first getPushData call after the field is set receives the map, and later calls get
 * no reply until the field is set again. The token upload depends on a token already stored in the
 * TROS_Android shared preferences; without one the action returns true and sends nothing.
 */
package com.thoughtworks.tros.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.telmemex.tros.R;
import com.telmemex.tros.XiaomiBroadcastReceiver;

import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that picks its work by action name. execute returns true for openGuide,
 * uploadDeviceToken and getPushData, and false for any other action.
 */
public class TrosUtil extends CordovaPlugin{

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

    }

    @Override
    public boolean execute(String action, JSONArray args,  final CallbackContext callbackContext)throws JSONException {
        // Only a matching branch sets result to true, so an action that matches no branch returns
        // false.
        boolean result=false;
        
        if("openGuide".equals(action)) {
            Log.d("TrosUtil","Trying to open guide.....");

            // The three layouts go to setUpGuidePager in the order centre, right, left, together
            // with the id R.id.finish.
            int guide_center = R.layout.guide_page_1;
            int guide_right = R.layout.guide_page_2;
            int guide_left = R.layout.guide_page_3;

            Log.d("debug", "guide page :"+guide_center+", "+guide_right+", "+guide_left);

            int[] layouts = new int[]{guide_center,guide_right,guide_left};
            UserGuideUtils.setUpGuidePager(cordova.getActivity(), layouts, R.id.finish);

            result = true;
        }

        if("uploadDeviceToken".equals(action)){
            // This is set before any check, so a missing or empty member ID, or no stored token,
            // still reports the action as handled. Nothing is uploaded and the callback is never
            // invoked.
            result = true;

            if(args.length() == 0){
                return result;
            }

            final String memberID = args.getString(0);
            if(memberID.length() == 0){
                return result;
            }

            // Returns null when no token has been stored under this key.
            String deviceID = cordova.getActivity().getSharedPreferences("TROS_Android",Context.MODE_PRIVATE).getString("BARBARIAN_XIAOMI_TOKEN", null);
            Log.d("TROS", "device id = "+deviceID);

            if(deviceID == null || deviceID.length() == 0){
                return result;
            }

            // The POST runs on its own thread because Android rejects network calls on the main
            // thread. Any exception is only printed, and the JavaScript side never learns the
            // outcome.
            new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        uploadDeviceToken(memberID, deviceID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
        
        if("getPushData".equals(action)){
        	result = true;
        	Map<String, String> pushDataMap = getNotificationData();
        	
        	// When nothing is pending, no result is sent, so the JavaScript callback for this call
        	// is never answered.
        	if(pushDataMap != null){

        		// Each string pair in the map becomes a property, so a map {k=v} is sent as
        		// {"k":"v"}.
        		JSONObject pushData = new JSONObject(pushDataMap);
        		PluginResult pr = new PluginResult(PluginResult.Status.OK, pushData);
        		callbackContext.sendPluginResult(pr);
        	}
        }

        return result;
    }
    
    // Hands out the pending push data once and clears it
    private Map<String, String> getNotificationData(){
    	Map<String, String> pushData = XiaomiBroadcastReceiver.pushData;
    	
    	// The field is cleared right after it is read, so a given notification's data is returned
    	// only once.
    	XiaomiBroadcastReceiver.pushData = null;
    	
    	return pushData;
    }

    private void uploadDeviceToken(String memberID, String deviceID) throws Exception {
        HttpPost httpPost = new HttpPost("https://store.example/rest/member-device");
        // The member ID is sent as the access-token header, not in the body.
        httpPost.setHeader("Tros-Access-Token", memberID);

        JSONObject jsonObject = new JSONObject();
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Content-Type", "application/json");
        jsonObject.put("deviceID", deviceID);
        jsonObject.put("deviceType", "ANDROID");
        jsonObject.put("deviceName", Build.MODEL);
        jsonObject.put("pushStatus", "ENABLED");
        // The body looks like
        // {"deviceID":"<token>","deviceType":"ANDROID","deviceName":"<model>","pushStatus":"ENABLED"},
        // but key order can vary.
        String json = jsonObject.toString();
        StringEntity stringEntity = new StringEntity(json, "UTF-8");
        httpPost.setEntity(stringEntity);
        HttpClient httpClient = new DefaultHttpClient();
        // The response is not read. Its status is not checked either.
        httpClient.execute(httpPost);
        // Shuts down the client's connection manager once the request has returned.
        httpClient.getConnectionManager().shutdown();
    }
}
