/*
 * Robolectric uses this class's execute in place of CloseableHttpClient's, so no request leaves
 * the test. App threads add each request to a blocking queue, and tests take them out with next.
 */
package com.telmemex.tros;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Takes the app's HTTP requests in place of the network and answers each with {@link #answer}. */
@Implements(className = "org.apache.http.impl.client.CloseableHttpClient", isInAndroidSdk = false)
public class ShadowHttpClient {
	/**
	 * Static and thread-safe, because requests come from app threads while the test thread polls;
	 * AppTest clears it before each test.
	 */
	static final LinkedBlockingQueue<HttpUriRequest> requests = new LinkedBlockingQueue<>();
	static String answer = "{}";

	static HttpUriRequest next(long millis) throws InterruptedException {
		// Waits up to millis and gives null if nothing arrived, which tests use to assert that no
		// request was made.
		return requests.poll(millis, TimeUnit.MILLISECONDS);
	}

	@Implementation
	protected CloseableHttpResponse execute(HttpUriRequest request) throws Exception {
		requests.add(request);
		Response response = new Response();
		response.setEntity(new StringEntity(answer, "UTF-8"));
		return response;
	}

	static class Response extends BasicHttpResponse implements CloseableHttpResponse {
		Response() {
			super(HttpVersion.HTTP_1_1, 200, "OK");
		}

		public void close() {
		}
	}
}
