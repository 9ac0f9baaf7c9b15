/*
 * Forwards login, share and pay requests from the web layer to the Weixin SDK through the shared
 * AppConstant.weixinAPI, each on the UI thread. Every request first stores its CallbackContext in
 * AppConstant.cordovaContext, so only the most recent callback is kept there. Shares send a
 * webpage message to a chat or to the timeline; it carries title, description, url and a 120x120
 * JPEG thumbnail. Pay fills a PayReq from six positional arguments. execute returns true for each
 * handled action before the SDK request is sent, and false for any other action.
 */
package com.thoughtworks.tros.weixin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.telmemex.tros.AppConstant;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class WeixinPlugin extends CordovaPlugin{

	/**
	 * Side of the square share thumbnail in pixels; aspect ratio is not kept.
	 */
	private static final int THUMB_SIZE = 120;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
	}

	@Override
	public boolean execute(String action, final JSONArray args,  final CallbackContext callbackContext)throws JSONException {
		if("login".equals(action)) {
			
			Log.d("WeixinPlugin","WeixinPlugin is trying to login...");
			
			cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					
					AppConstant.cordovaContext = callbackContext;
					
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					// A fixed state string, identical for every login request.
					req.state = "tros_user_app_login";
					AppConstant.weixinAPI.sendReq(req);
					
				}
			});
			
			return true;
		}
		
		// This and logout only log and return true; the callback is never answered.
		if("hasLogin".equals(action)) {
			Log.d("WeixinPlugin","WeixinPlugin is checking login status");
			return true;
		}
		
		if("logout".equals(action)) {
			Log.d("WeixinPlugin","WeixinPlugin it trying to logout...");
			return true;
		}
		
		if("shareToFriend".equals(action)){
			cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					// The scene constant picks the target: WXSceneSession sends to a chat,
					// WXSceneTimeline to the timeline.
					sendToWeixin(callbackContext, args, SendMessageToWX.Req.WXSceneSession);
				}
			});
			return true;
		}
		
		if("shareToTimeline".equals(action)){
			cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					sendToWeixin(callbackContext, args, SendMessageToWX.Req.WXSceneTimeline);
				}
			});
			return true;
		}

        // Each earlier action returns from its own branch, so reaching this point with any action
        // other than pay leads to the else branch and false.
        if("pay".equals(action)){
            Log.d("debug", args.toString());
            cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    requestWeixinPay(callbackContext, args);
                }
            });
        }else{
            return false;
        }
        return true;
	}

    private void requestWeixinPay(CallbackContext callbackContext, JSONArray args) {
        Log.d("debug", "send order to weixin pay");

        // Stored before the request is sent, replacing any earlier callback.
        AppConstant.cordovaContext = callbackContext;

        PayReq req = new PayReq();
        req.appId = "YOUR_WEIXIN_APP_ID";
        try {
            // Arguments are read in a fixed order: 0 partner ID, 1 prepay ID, 2 nonce, 3
            // timestamp, 4 package, 5 sign. If an index is missing, the exception is printed and
            // the fields from that index on stay unset. The request is still sent.
            req.partnerId = args.get(0).toString(); //商户号
            req.prepayId = args.get(1).toString(); //预支付交易会话ID
            req.nonceStr = args.get(2).toString();//随机字符串
            req.timeStamp =args.get(3).toString(); //时间戳
            req.packageValue = args.get(4).toString();
            req.sign =args.get(5).toString();//签名
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppConstant.weixinAPI.sendReq(req);
    }

    /**
     * Arguments are 0 title, 1 description, 2 Base64 thumbnail, 3 url. Any failure, such as a
     * missing argument or an image that cannot be decoded, is printed and handed to the callback's
     * error, and nothing is sent.
     */
    private void sendToWeixin(CallbackContext callbackContext, JSONArray args, int scene) {

		System.out.println("share to weixin....");
		
		AppConstant.cordovaContext = callbackContext;
		
		try{
			
			String title = args.getString(0);
			String desc = args.getString(1);
			String thumb = args.getString(2);
			String webUrl = args.getString(3);
			
			// If the bytes are not an image, decodeByteArray returns null and createScaledBitmap
			// throws, which reaches the catch below.
			byte[] thumbByteArray = Base64.decode(thumb, Base64.DEFAULT);
			Bitmap thumbMap = BitmapFactory.decodeByteArray(thumbByteArray, 0, thumbByteArray.length);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The thumbnail is scaled to THUMB_SIZE square and re-encoded as JPEG at quality 50.
			Bitmap.createScaledBitmap(thumbMap, THUMB_SIZE, THUMB_SIZE, true).compress(Bitmap.CompressFormat.JPEG, 50, baos);
			byte[] data = baos.toByteArray();
			// Closing a ByteArrayOutputStream has no effect on the bytes already copied into data.
			baos.close();
				
			
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webUrl;
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.title = title;
			// Timeline shows only the title, so the description is appended to it
			if(scene == SendMessageToWX.Req.WXSceneTimeline){
				msg.title = title+" "+desc;
			}
			msg.description = desc;
			msg.thumbData = data;
			msg.mediaObject = webpage;
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Random UUID with the dashes removed, 32 hex characters, matching the Weibo share
			// transaction format.
			req.transaction = UUID.randomUUID().toString().replaceAll("-", "");
			req.message = msg;
			req.scene = scene;
			
			AppConstant.weixinAPI.sendReq(req);
			
		}catch(Exception e){
			e.printStackTrace();
			// The error callback gets the exception text. On success, nothing is sent to the
			// callback here.
			callbackContext.error(e.toString());
		}
	}
}
