/*
 * Reports the outcome of an open-API Weibo share as a short toast on the context it was given. On
 * success it also clears AppConstant.weiboAccessToken, so the next open-API share has to authorize
 * first. On failure it prints the stack trace and keeps the token.
 */
package com.thoughtworks.tros.weibo;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.telmemex.tros.AppConstant;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class WeiboShareRequestListener implements RequestListener {

    /**
     * Used only as the context for the toasts. The share path passes the current Activity.
     */
    private Context context = null;

    public WeiboShareRequestListener(Context shareWeiboActivity) {
        context = shareWeiboActivity;
    }

    /**
     * 分享完成后的回调。
     *
     * @param response
     * 微博网关返回的数据
     */
    @Override
    public void onComplete(String response) {
        Log.d("TROS", "微博分享成功");
        Toast.makeText(context, "微博分享成功", Toast.LENGTH_SHORT).show();

        AppConstant.weiboAccessToken = null;
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Log.d("TROS", "微博分享失败");
        e.printStackTrace();
        Toast.makeText(context, "分享失败,请重试", Toast.LENGTH_SHORT).show();
    }
}
