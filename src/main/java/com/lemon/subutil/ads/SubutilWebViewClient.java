/*
 * WebViewClient that, after each page loads, marks the ad web view loaded and fires a setDisplay
 * notice into the page's JavaScript. It also takes over every link. http and https links load in
 * the same web view with a Referer header. mailto, sms and tel links become send, SMS and dial
 * intents, and any other scheme goes to whichever app views it.
 */
package com.lemon.subutil.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

final class SubutilWebViewClient extends WebViewClient{
	
	private SubutilWebView webView;

	SubutilWebViewClient(SubutilWebView webView) {
		super();
		this.webView = webView;
	}

	public final void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		if (webView.adWebView != null) {
			webView.adWebView.setLoaded(true);
		}
		if (webView.adWebView!=null) {
			// The script first checks that sdkDeviceInfo exists, so pages without that object
			// ignore the call.
			webView.adWebView.loadUrl("javascript:if(typeof sdkDeviceInfo != 'undefined'){sdkDeviceInfo.fireEvent('notice', {'action':'setDisplay','display':'android'});}");                    	
		}
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		System.out.println("Alex Lin  Test  shouldOverrideUrlLoading  ");
		try {
			Uri uri = Uri.parse(url);
			if (url.toLowerCase().startsWith("https://") || url.toLowerCase().startsWith("http://")) {
				Map<String,String> extraHeaders = new HashMap<String,String>();
				// The Referer is the current page; when getUrl is null, as it can be before
				// anything has loaded, no header is sent.
				if(webview.getUrl()!=null){
					extraHeaders.put("Referer", webview.getUrl());
				}
				webview.loadUrl(url,extraHeaders); 
			}else {
				if (uri.getScheme().equalsIgnoreCase("mailto")) {
					// Decoding first turns percent escapes in the addresses, subject and body into
					// plain text before MailTo splits them.
					MailTo mt = MailTo.parse(URLDecoder.decode(url, "utf-8"));
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_EMAIL,
							new String[] { mt.getTo() });
					i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
					i.putExtra(Intent.EXTRA_CC, new String[] { mt.getCc() });
					i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
					webView.startActivity(i);
				} else if (uri.getScheme().equalsIgnoreCase("sms")) {
					try {
						String decodeUrl = java.net.URLDecoder.decode(url,
								"utf-8");
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setType("vnd.android-dir/mms-sms");
						String smsto = "";
						String smsbody = "";
						// substring(4) drops the leading "sms:". For example, "sms:12345?body=hi"
						// gives address "12345" and body "hi", the text after the first "=".
						if (decodeUrl.indexOf("?") > 0) {
							smsto = decodeUrl.substring(4,
									decodeUrl.indexOf("?"));
						} else {
							smsto = decodeUrl.substring(4);
						}
						if (decodeUrl.indexOf("=") > 0) {
							smsbody = decodeUrl.substring(decodeUrl
									.indexOf("=") + 1);
						}
						i.putExtra("address", smsto);
						i.putExtra("sms_body", smsbody);
						webView.startActivity(i);
					} catch (Exception e) {
						// If building the SMS intent fails, the raw URI is handed to any app that
						// can view it.
						Intent i = new Intent(Intent.ACTION_VIEW, uri);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						webView.startActivity(i);
					}
				} else if (uri.getScheme().equalsIgnoreCase("tel")) {
					Intent i = new Intent(Intent.ACTION_DIAL);
					i.setData(uri);
					webView.startActivity(i);
				} else {
					// setComponent(null) leaves the choice of app to the system, and the new-task
					// flag lets the app open outside this activity's task.
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					i.setComponent(null);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					webView.startActivity(i);
				}
			}
		} catch (Exception e) {

		}
		// Returns true even when handling threw, for example on a URL with no scheme, so the web
		// view never loads the link itself.
		return true;
	}
}
