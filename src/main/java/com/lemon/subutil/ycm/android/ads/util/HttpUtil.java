/*
 * Performs a blocking GET with Apache HttpClient and returns the body stream only for status 200;
 * the caller reads and closes it. Network failures surface as IOException.
 */
package com.lemon.subutil.ycm.android.ads.util;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;

public final class HttpUtil {

	/**
	 * GET请求, 返回内容的输入流; 状态码不是200时返回null.
	 */
	public static InputStream requestGet(String url) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		// Asks the server to close the connection after this single request.
		get.addHeader("Connection", "close");
		HttpResponse response = client.execute(get);
		if (response.getStatusLine().getStatusCode() == 200) {
			return response.getEntity().getContent();
		}
		// Any other status is returned as null, and its body is left unread.
		return null;
	}
}
