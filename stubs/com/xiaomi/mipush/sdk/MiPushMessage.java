/* Stand-in for the Mi Push SDK: a push message, filled by the push service or a run. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

public class MiPushMessage implements Serializable {
	private String content;
	private String topic;
	private String alias;
	private Map<String, String> extra;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Nothing in this stub sets topic or alias, so both getters return null.
	 */
	public String getTopic() {
		return topic;
	}

	public String getAlias() {
		return alias;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
