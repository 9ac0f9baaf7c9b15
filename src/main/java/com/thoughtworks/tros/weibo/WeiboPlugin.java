/*
 * Exposes Weibo login and share to the web layer, sharing its state through static fields in
 * AppConstant: the share API, the SSO handler, the access token and the current CallbackContext.
 * Each login or share stores its CallbackContext there, replacing any earlier one. Share builds a
 * text from title, content and url and a 150x150 thumbnail from the Base64 image argument. If the
 * Weibo app is installed, it sends a multi-message request through that app. Otherwise it uploads
 * through the open API with the stored access token, and starts authorization instead when no
 * token is stored.
 */
package com.thoughtworks.tros.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.telmemex.tros.AppConstant;
import com.telmemex.tros.TrosWeiboAuthListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.net.openapi.ShareWeiboApi;

import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Cordova plugin for login, hasLogin, logout and share; execute returns false for any other
 * action.
 */
public class WeiboPlugin extends CordovaPlugin{

	/**
	 * Side of the square thumbnail in pixels. Width and height are both forced to this value,
	 * whatever the source aspect ratio.
	 */
	private static final int THUMB_SIZE = 150;

	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
	}

    /**
     * Creates and registers the share API only while the shared field is null, so later calls
     * reuse that instance. shareByWeiboClient replaces it on every client share.
     */
    private void initWeiboSDK(Context context) {
        if (AppConstant.weiboShareAPI == null) {
            AppConstant.weiboShareAPI = WeiboShareSDK.createWeiboAPI(context, WEIBO_APP_KEY);
            AppConstant.weiboShareAPI.registerApp();
        }
    }

	@Override
	public boolean execute(String action, final JSONArray args,  final CallbackContext callbackContext)throws JSONException {

        boolean result = true;

        // Runs before the action is checked, so even an unknown action creates the API on first
        // use.
        initWeiboSDK(cordova.getActivity());

		if("login".equals(action)) {
			
			Log.d("WeiboPlugin","WeiboPlugin is trying to login...");
			
			// The work is posted to the UI thread, so execute returns true before authorization
			// starts.
			cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {

					// Set before authorize is called, replacing the callback left by any earlier
					// login or share.
					AppConstant.cordovaContext = callbackContext;

					AppConstant.weiboSSOHandler.authorize(new TrosWeiboAuthListener());
					
				}
			});

			return result;
		}
		
		// Returns true without answering the callback.
		if("hasLogin".equals(action)) {
			Log.d("WeiboPlugin","WeiboPlugin is checking login status");
			return result;
		}
		
		// Like hasLogin, this only logs and returns true; nothing is cleared.
		if("logout".equals(action)) {
			Log.d("WeiboPlugin","WeiboPlugin it trying to logout...");
			return result;
		}
		
		if("share".equals(action)){

            Log.d("WeiboPlugin","WeiboPlugin it trying to share...");

            cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {

					AppConstant.cordovaContext = callbackContext;

                    // Decodes args index 2 here. getSendMultiMessageToWeiboRequest decodes it
                    // again, so each share decodes the image twice. This copy is used only on the
                    // open-API path.
                    Bitmap thumb = getBitmap(args);

                    String text = getMessageText(args);

					// Text and image are read again from the same args to build the request for
					// the client path.
					SendMultiMessageToWeiboRequest request = getSendMultiMessageToWeiboRequest(args);

                    // Share through the Weibo app if present, otherwise through the open API
                    if(AppConstant.weiboShareAPI.isWeiboAppInstalled()){
                    	shareByWeiboClient(request);
                    }else{
                    	shareByWeiboOpenAPI(thumb, text);
                    }

                }
            });
			
			return result;
		}
		
		return false;
	}

	private SendMultiMessageToWeiboRequest getSendMultiMessageToWeiboRequest(final JSONArray args) {
		TextObject textObject = getTextObject(args);
        ImageObject imageObject = new ImageObject();

        imageObject.setImageObject(getBitmap(args));

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;

        // The image object is always attached, even when getBitmap returned null.
        if(imageObject != null){
            weiboMessage.imageObject = imageObject;
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // A random UUID with its four dashes removed, leaving 32 hex characters.
        request.transaction = UUID.randomUUID().toString().replaceAll("-", "");
		
		request.multiMessage = weiboMessage;
		return request;
	}

	private void shareByWeiboOpenAPI(Bitmap thumb, String text) {
		// With no token, only authorization is started. The share itself is not retried here, so
		// the user has to share again afterwards.
		if(AppConstant.weiboAccessToken == null){
            AppConstant.weiboSSOHandler.authorize(new TrosWeiboAuthListener());
        }else{

            ShareWeiboApi shareWeiboApi = ShareWeiboApi.create(cordova.getActivity(),WEIBO_APP_KEY, AppConstant.weiboAccessToken.getToken());

            // On success the listener clears AppConstant.weiboAccessToken, so the next open-API
            // share authorizes again.
            WeiboShareRequestListener requestListener = new WeiboShareRequestListener(cordova.getActivity());

            shareWeiboApi.upload(text, thumb, "0.0","0.0", requestListener);

        }
	}

	private void shareByWeiboClient(SendMultiMessageToWeiboRequest request) {
        // Recreates and re-registers the API before every client send, replacing the instance that
        // initWeiboSDK stored.
        AppConstant.weiboShareAPI = WeiboShareSDK.createWeiboAPI(cordova.getActivity(), WEIBO_APP_KEY);
        AppConstant.weiboShareAPI.registerApp();
		AppConstant.weiboShareAPI.sendRequest(cordova.getActivity(), request);
	}

	private TextObject getTextObject(final JSONArray args) {
		String text = getMessageText(args);

		TextObject textObject = new TextObject();
        textObject.text = text;
		return textObject;
	}

    /**
     * Arguments 0, 1 and 3 are joined with newlines, and index 2 (the image) is skipped. Title
     * "Hi", content "Read" and url "u" give "Hi\nRead\nu". If any of the three is missing, the
     * exception is printed and "" is returned.
     */
    private String getMessageText(final JSONArray args) {
        String text = "";
        try {
            String title = args.getString(0);
            String content = args.getString(1);
            String url = args.getString(3);
            text = title+"\n"+content+"\n"+url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Returns null when index 2 is missing or is not an image.
     */
    private Bitmap getBitmap(final JSONArray args) {
        String imageData = null;
        try {
            // If index 2 is missing, the exception is printed and imageData stays null, giving a
            // null result below.
            imageData = args.getString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bitmap scaledBitmap;
        if(imageData == null){
            return null;
        }else {
            byte[] thumbByteArray = Base64.decode(imageData, Base64.DEFAULT);
            Bitmap thumbMap = BitmapFactory.decodeByteArray(thumbByteArray, 0, thumbByteArray.length);
            if(thumbMap == null){
                return null;
            }
            // Scales with filtering to 150x150 without keeping the aspect ratio, so a 300x200
            // image becomes 150x150.
            scaledBitmap = Bitmap.createScaledBitmap(thumbMap,THUMB_SIZE, THUMB_SIZE, true);
            // The full-size bitmap is recycled once the scaled copy exists. An image already at
            // 150x150 comes back as the same bitmap, so it is kept.
            if(scaledBitmap != thumbMap){
                thumbMap.recycle();
            }
        }
        return scaledBitmap;
    }
}
