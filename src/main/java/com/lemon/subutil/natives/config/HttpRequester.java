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

	public HttpRequester(int paramInt) {
		this.timeoutMillis = paramInt;
	}

	private synchronized HttpResponse executeGet(HttpGet paramHttpGet) {
		HttpResponse localHttpResponse = null;

		try {
			L.i("NativeCore", "HttpResponse time out:"
					+ this.timeoutMillis);
			BasicHttpParams localBasicHttpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(localBasicHttpParams,
					this.timeoutMillis);
			HttpConnectionParams.setSoTimeout(localBasicHttpParams,
					this.timeoutMillis);
			this.httpClient = new DefaultHttpClient(localBasicHttpParams);
			localHttpResponse = this.httpClient.execute(paramHttpGet);
		} catch (Exception localException) {
			L.e("NativeCore", "Exception in ExecuteGetType",
					localException);

		}
		return localHttpResponse;
	}

	private synchronized int getStatusCodeByGet(HttpGet paramHttpGet) {
		int i = -1;
		try {
			HttpResponse localHttpResponse = executeGet(paramHttpGet);
			i = localHttpResponse != null ? localHttpResponse.getStatusLine()
					.getStatusCode() : -1;
			if (this.httpClient != null) {
				this.httpClient.getConnectionManager().shutdown();
				this.httpClient = null;
			}
		} catch (Exception localException) {
			L.e("NativeCore", "getStatusCodeByGetType error",
					localException);
		}
		return i;
	}

	private synchronized String getContentByGet(HttpGet paramHttpGet) {
		String str = null;
		try {
			HttpResponse localHttpResponse = executeGet(paramHttpGet);
			if ((localHttpResponse != null)
					&& (localHttpResponse.getStatusLine().getStatusCode() == 200)) {
				L.i("NativeCore", "HttpGet StatusCode is  200 ");
				str = EntityUtils.toString(localHttpResponse.getEntity(),
						"UTF-8");
			} else {
				L.i("NativeCore",
						"HttpGet StatusCode is not 200 ");
			}
		} catch (Exception localException) {
			L.i("NativeCore",
					"Exception in getContentByGetType " + localException);
		}
		try {
			if (this.httpClient != null) {
				this.httpClient.getConnectionManager().shutdown();
				this.httpClient = null;
			}
			return str;
		} catch (Exception localException2) {
			L.e("NativeCore",
					"httpClient shutdown :" + localException2);
		}
		return str;
	}

	public final int getStatusCode(String paramString) {
		return getStatusCodeByGet(new HttpGet(paramString));
	}

	public final void postBytes(String paramString, byte[] paramArrayOfByte) {
		BasicHttpParams localBasicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(localBasicHttpParams,
				this.timeoutMillis);
		HttpConnectionParams.setSoTimeout(localBasicHttpParams,
				this.timeoutMillis);
		HttpClient localHttpClient = new DefaultHttpClient(localBasicHttpParams);
		HttpPost localHttpPost = new HttpPost(paramString);
		try {
			ByteArrayEntity localOutputStreamEntity = new ByteArrayEntity(
					paramArrayOfByte);
			localOutputStreamEntity.setContentType("application/octet-stream");
			localHttpPost.setEntity(localOutputStreamEntity);
			HttpResponse localObject = localHttpClient.execute(localHttpPost);
			if (((HttpResponse) localObject).getStatusLine().getStatusCode() == 200) {
				L.d("NativeCore",
						"executePostType success ! StatusCode :"
								+ ((HttpResponse) localObject).getStatusLine()
										.getStatusCode());

			} else {
				L.e("NativeCore", " executePostType failure StatusCode :"
						+ ((HttpResponse) localObject).getStatusLine()
								.getStatusCode());

			}
		} catch (Exception localException) {
			L.e("NativeCore", "executePostType  err:" + localException);
		} finally {
			localHttpClient.getConnectionManager().shutdown();
		}
	}

	public final String getContent(String paramString) {
		return getContentByGet(new HttpGet(paramString));
	}
}
