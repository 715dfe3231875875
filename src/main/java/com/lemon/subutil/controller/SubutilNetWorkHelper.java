/*
 * Sends HTTP GET and POST requests with HttpURLConnection. Every public method goes through
 * open(), which applies the timeout, the headers and an optional body, and then through status()
 * or content(). Those two read the reply, log and swallow any exception, and disconnect in a
 * finally block once open() has returned. A request is a POST exactly when a body is passed, so
 * getContentByPostType and executeJsPostType post while the other calls are GETs.
 */
package com.lemon.subutil.controller;

import com.lemon.subutil.util.L;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * The SDK's HTTP calls. Content getters return the body only on status 200, else null; status
 * getters return the status, or -1 when no answer came.
 */
public class SubutilNetWorkHelper {
	/**
	 * Milliseconds, used for both the connect and the read timeout; 30000 unless the constructor
	 * gives another value.
	 */
	private int timeout = 30000;

	public SubutilNetWorkHelper() {
	}

	public SubutilNetWorkHelper(int timeoutMs) {
		this.timeout = timeoutMs;
	}

	/** Opens the connection, sends the headers and the body (a POST when there is one). */
	private HttpURLConnection open(String url, Map headers, byte[] body, String contentType) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (headers != null) {
			for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				conn.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
		}
		if (body != null) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			if (contentType != null) {
				// Set after the caller's headers, so it replaces any Content-Type among them.
				conn.setRequestProperty("Content-Type", contentType);
			}
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		return conn;
	}

	private int status(String url, Map headers, byte[] body, String contentType) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, headers, body, contentType);
			return conn.getResponseCode();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "getStatusCodeByGetType error", e);
			// Any exception, from a bad URL to a timeout, ends as -1, so a caller cannot tell the
			// causes apart.
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private String content(String url, Map headers, byte[] body, String contentType) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, headers, body, contentType);
			// Only 200 counts: a 204 or a 301 gives null, just like a failure.
			if (conn.getResponseCode() != 200) {
				L.i("AdsMOGO SDK", "HttpGet StatusCode is not 200 ");
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) != -1;) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			// The bytes are decoded only after the whole body is collected, so a UTF-8 character
			// split across two 4096-byte chunks stays intact; an empty body gives "" rather than
			// null.
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Exception in getContentByGetType", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public String getContentByGetType(String url) {
		return content(url, null, null, null);
	}

	public String getContentByPostType(String url, String body, Map headers) {
		try {
			// A null body throws here and ends as null.
			return content(url, headers, body.getBytes("UTF-8"), "application/json");
		} catch (Exception e) {
			return null;
		}
	}

	public int getStatusCodeByGetType(String url) {
		return status(url, null, null, null);
	}

	public int getStatusCodeByGetType(String url, Map headers) {
		return status(url, headers, null, null);
	}

	public int requestUrlByGet(String url) {
		return status(url, null, null, null);
	}

	/** POSTs the params [{name,value}] as a form, with the headers [{name,value}]. */
	public void executeJsPostType(String url, JSONArray headers, JSONArray params) {
		try {
			java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
			for (int i = 0; headers != null && i < headers.length(); i++) {
				JSONObject header = headers.getJSONObject(i);
				// A later header with the same name replaces an earlier one; a missing "name" or
				// "value" throws and nothing is sent.
				map.put(header.getString("name"), header.getString("value"));
			}
			StringBuilder form = new StringBuilder();
			for (int i = 0; params != null && i < params.length(); i++) {
				JSONObject param = params.getJSONObject(i);
				// Each name and value is URL-encoded, so [{name:"a
				// b",value:"x&y"},{name:"c",value:"1"}] becomes "a+b=x%26y&c=1".
				form.append(i > 0 ? "&" : "").append(URLEncoder.encode(param.getString("name"), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getString("value"), "UTF-8"));
			}
			// With no params the body is empty but not null, so the request is still a POST.
			int code = status(url, map, form.toString().getBytes("UTF-8"), "application/x-www-form-urlencoded");
			L.i("AdsMOGO SDK", "executePostType code:" + code);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "executePostType error", e);
		}
	}
}
