/* Stand-in for the Weibo SDK (no Weibo client here): the reply that the Weibo client sends back. */
package com.sina.weibo.sdk.api.share;

import java.io.Serializable;

public class BaseResponse implements Serializable {
	public String errMsg;
}
