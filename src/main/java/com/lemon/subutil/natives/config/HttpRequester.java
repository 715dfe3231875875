/*
 * Wraps Apache HttpClient for simple GET and POST calls. Each request builds a new
 * DefaultHttpClient with connect and socket timeouts of timeoutMillis, which is 30000 ms unless
 * set in the constructor. Both GET paths shut the client down afterwards. The GET helpers are
 * synchronized and share the httpClient field, so one instance runs one GET at a time. postBytes
 * uses a local client. Failures are caught and become null content or a status of -1 instead of
 * exceptions.
 */
package com.lemon.subutil.natives.config;

import com.lemon.subutil.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpRequester {

	private HttpClient httpClient;
	private int timeoutMillis = 30000;

	public HttpRequester() {

	}

	public HttpRequester(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	/**
	 * The client is kept in the field so that the calling method can shut it down. Any exception
	 * yields a null response. The nested synchronized call is allowed because Java monitors are
	 * reentrant.
	 */
	private synchronized HttpResponse executeGet(HttpGet httpGet) {
		HttpResponse response = null;

		try {
			L.i("NativeCore", "HttpResponse time out:"
					+ this.timeoutMillis);
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params,
					this.timeoutMillis);
			HttpConnectionParams.setSoTimeout(params,
					this.timeoutMillis);
			this.httpClient = new DefaultHttpClient(params);
			response = this.httpClient.execute(httpGet);
		} catch (Exception e) {
			L.e("NativeCore", "Exception in ExecuteGetType",
					e);

		}
		return response;
	}

	private synchronized int getStatusCodeByGet(HttpGet httpGet) {
		int statusCode = -1;
		try {
			HttpResponse response = executeGet(httpGet);
			// -1 means no response at all, for example a timeout or an unreachable host.
			statusCode = response != null ? response.getStatusLine()
					.getStatusCode() : -1;
			if (this.httpClient != null) {
				this.httpClient.getConnectionManager().shutdown();
				this.httpClient = null;
			}
		} catch (Exception e) {
			L.e("NativeCore", "getStatusCodeByGetType error",
					e);
		}
		return statusCode;
	}

	private synchronized String getContentByGet(HttpGet httpGet) {
		String content = null;
		try {
			HttpResponse response = executeGet(httpGet);
			// Only a 200 body is read, decoded as UTF-8. Any other status, such as 404, leaves
			// content null.
			if ((response != null)
					&& (response.getStatusLine().getStatusCode() == 200)) {
				L.i("NativeCore", "HttpGet StatusCode is  200 ");
				content = EntityUtils.toString(response.getEntity(),
						"UTF-8");
			} else {
				L.i("NativeCore",
						"HttpGet StatusCode is not 200 ");
			}
		} catch (Exception e) {
			L.i("NativeCore",
					"Exception in getContentByGetType " + e);
		}
		// Shutdown runs whether or not reading succeeded, and the same content value is returned
		// either way.
		try {
			if (this.httpClient != null) {
				this.httpClient.getConnectionManager().shutdown();
				this.httpClient = null;
			}
			return content;
		} catch (Exception e) {
			L.e("NativeCore",
					"httpClient shutdown :" + e);
		}
		return content;
	}

	public final int getStatusCode(String url) {
		return getStatusCodeByGet(new HttpGet(url));
	}

	/**
	 * The body is sent as application/octet-stream, and the status is not returned to the caller.
	 * The finally block shuts the client down even when execute throws.
	 */
	public final void postBytes(String url, byte[] body) {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params,
				this.timeoutMillis);
		HttpConnectionParams.setSoTimeout(params,
				this.timeoutMillis);
		HttpClient client = new DefaultHttpClient(params);
		HttpPost post = new HttpPost(url);
		try {
			ByteArrayEntity entity = new ByteArrayEntity(
					body);
			entity.setContentType("application/octet-stream");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				L.d("NativeCore",
						"executePostType success ! StatusCode :"
								+ response.getStatusLine()
										.getStatusCode());

			} else {
				L.e("NativeCore", " executePostType failure StatusCode :"
						+ response.getStatusLine()
								.getStatusCode());

			}
		} catch (Exception e) {
			L.e("NativeCore", "executePostType  err:" + e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public final String getContent(String url) {
		return getContentByGet(new HttpGet(url));
	}
}
