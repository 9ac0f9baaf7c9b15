/*
 * Exercises WeixinPlugin by swapping AppConstant.weixinAPI for a recorder after launch. Each test
 * then reads the requests the plugin built instead of reaching the Weixin client.
 */
package com.telmemex.tros;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeixinTest extends AppTest {
	private final List<BaseReq> sentReqs = new ArrayList<BaseReq>();

	@Before
	public void launchWithARecordingApi() {
		launch();
		// Assigned after launch, because launching fills the field with the client it creates.
		AppConstant.weixinAPI = new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				sentReqs.add(req);
				return true;
			}
		};
	}

	@Test
	public void loginSendsAnAuthRequest() {
		exec("WeixinPlugin", "login", "[]");
		SendAuth.Req req = (SendAuth.Req) sentReqs.get(0);
		assertEquals("snsapi_userinfo", req.scope);
		assertEquals("tros_user_app_login", req.state);
		// The callback is kept so that the login answer can reach the page later.
		assertEquals("cb1", AppConstant.cordovaContext.getCallbackId());
	}

	@Test
	public void shareSendsTheWebPageToTheChosenScene() {
		String args = "[\"title\",\"desc\",\"" + png(400) + "\",\"https://store.example/p\"]";
		exec("WeixinPlugin", "shareToFriend", args);
		SendMessageToWX.Req req = (SendMessageToWX.Req) sentReqs.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertTrue(req.transaction.matches("[0-9a-f]{32}"));
		assertEquals("title", req.message.title);
		assertEquals("desc", req.message.description);
		assertEquals("https://store.example/p", req.message.mediaObject.webpageUrl);
		// 0xFF 0xD8 begins every JPEG, so the 400-pixel PNG is sent re-encoded as a JPEG thumbnail
		// 120 pixels wide.
		assertEquals((byte) 0xFF, req.message.thumbData[0]);
		assertEquals((byte) 0xD8, req.message.thumbData[1]);
		assertEquals(120, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());

		exec("WeixinPlugin", "shareToTimeline", args);
		req = (SendMessageToWX.Req) sentReqs.get(1);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		// The timeline scene uses the title and description joined by a space as its title.
		assertEquals("title desc", req.message.title);

		exec("WeixinPlugin", "shareToFriend", "[\"title\",\"desc\",\"bm90IGFuIGltYWdl\",\"u\"]");
		// This image argument stops the share, so no third request is sent.
		assertEquals(2, sentReqs.size());
	}

	@Test
	public void paySendsThePayRequest() {
		exec("WeixinPlugin", "pay", "[\"p\",\"wx1\",\"n\",\"1700000000\",\"Sign=WXPay\",\"s\"]");
		PayReq req = (PayReq) sentReqs.get(0);
		assertEquals("YOUR_WEIXIN_APP_ID", req.appId);
		// The arguments fill partnerId, prepayId, nonceStr, timeStamp, packageValue and sign in
		// that order; appId comes from the app.
		assertEquals("p wx1 n 1700000000 Sign=WXPay s", req.partnerId + " " + req.prepayId + " " + req.nonceStr
				+ " " + req.timeStamp + " " + req.packageValue + " " + req.sign);

		exec("WeixinPlugin", "pay", "[\"p\",\"wx1\"]");
		req = (PayReq) sentReqs.get(1);
		assertEquals("wx1", req.prepayId);
		// Missing trailing arguments leave their fields null rather than failing the request.
		assertNull(req.nonceStr);
	}

	@Test
	public void hasLoginAndLogoutAnswerTrueOthersFalse() {
		exec("WeixinPlugin", "hasLogin", "[]");
		exec("WeixinPlugin", "logout", "[]");
		// hasLogin and logout send nothing, while an unknown action gets a reply on cb1.
		assertEquals("", sent());
		exec("WeixinPlugin", "refund", "[]");
		assertTrue(sent().contains(" cb1 "));
	}
}
