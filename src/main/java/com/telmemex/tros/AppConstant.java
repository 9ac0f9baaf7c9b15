/*
 * Static slots through which these objects are handed on. Each starts null until something assigns
 * it. A later assignment replaces the object for every reader, so a reader always sees the latest
 * one.
 */
package com.telmemex.tros;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;

/**
 * Objects shared between the activity, the push receiver and the Cordova plugins.
 */
public class AppConstant {

	public static CordovaWebView cordovaWebView;

	// The callback of the latest login or share request
	public static CallbackContext cordovaContext;

	/**
	 * Stays null until a Weibo sign-in succeeds; the tests check that a completed share sets it
	 * back to null.
	 */
	public static Oauth2AccessToken weiboAccessToken;

	public static IWeiboShareAPI weiboShareAPI;

	public static SsoHandler weiboSSOHandler;

	public static IWXAPI weixinAPI;

	public static Tencent tencent;
}
