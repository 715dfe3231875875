/*
 * Shows an MRAID ad page in a WebView and keeps a state string that the page is told about. Bridge
 * messages handled by BridgeHandler run on the main thread. Each one either calls the listener or,
 * when the listener does not take the request, moves the state. Every state change and event goes
 * back into the page as a javascript: URL built by fire. The owner calls onShowFull and
 * onCloseFull around full-screen display.
 */
package com.lemon.subutil.mriad.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.util.L;
import com.lemon.subutil.ycm.android.ads.listener.JavascriptInterface;

/**
 * 富媒体(MRAID)广告的WebView. 页面通过 JavascriptInterface 桥发来的请求转给 SubutilRmViewListener,
 * 状态变化(default/expanded/resized/hidden)再告诉页面.
 */
public class SubutilRMWebView extends WebView {

	/** 富媒体广告事件 */
	public interface SubutilRmViewListener {
		void onAdStart();

		void onAdStop();

		void onAdSucceed();

		void onAdFailure();

		/** 打开网址 */
		void handleRequest(String url);

		/** 返回true表示已自行处理, 否则进入扩展状态 */
		boolean onExpand();

		boolean onResize();

		boolean onExpandClose();

		boolean onResizeClose();

		boolean onDefaultClose();
	}

	private SubutilRmViewListener listener;

	/**
	 * Only the literal states set in this class occur here. onPageFinished and onReceivedError act
	 * only while the state is still loading, so once the first load finishes, later loads report
	 * nothing.
	 */
	private String state = "loading";

	private boolean useCustomClose;

	/** true: 嵌在页面里; false: 插屏 */
	private boolean inline;

	public SubutilRMWebView(Activity activity, SubutilRmViewListener listener, boolean inline) {
		super(activity);
		this.listener = listener;
		this.inline = inline;
		getSettings().setJavaScriptEnabled(true);
		// JavaScript must be enabled both for fire to work and for the page to reach the bridge
		// named mraidBridge, and both are set up before any page loads.
		addJavascriptInterface(new JavascriptInterface(new BridgeHandler(this), activity), "mraidBridge");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if ("loading".equals(state)) {
					setState("default");
					// The change to default is sent before the ready event, so the page's ready
					// handlers already see the default state.
					fire("mraid.fireReadyEvent && mraid.fireReadyEvent()");
					SubutilRMWebView.this.listener.onAdStart();
					SubutilRMWebView.this.listener.onAdSucceed();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				L.e("AdsMOGO SDK", "rm load error:" + description);
				if ("loading".equals(state)) {
					SubutilRMWebView.this.listener.onAdFailure();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps every navigation out of this view and leaves the listener
				// to decide what to open.
				SubutilRMWebView.this.listener.handleRequest(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	public boolean getUseCustomClose() {
		return useCustomClose;
	}

	/** 全屏展示时 */
	public void onShowFull() {
		fire("mraid.fireChangeEvent && mraid.fireChangeEvent({viewable:true,placementType:'"
				+ (inline ? "inline" : "interstitial") + "'})");
		setState("default");
	}

	/** 全屏关闭时 */
	public void onCloseFull() {
		fire("mraid.fireChangeEvent && mraid.fireChangeEvent({viewable:false})");
		setState("hidden");
		listener.onAdStop();
	}

	private void setState(String state) {
		this.state = state;
		fire("mraid.fireChangeEvent && mraid.fireChangeEvent({state:'" + state + "'})");
	}

	private void fire(String js) {
		// The window.mraid guard makes any call sent before the page defines mraid do nothing
		// instead of throwing.
		loadUrl("javascript:if(window.mraid){" + js + ";}");
	}

	/** 页面请求关闭: 按当前状态回到上一状态 */
	final void close() {
		// Listener return values are ignored here. Any state other than expanded or resized,
		// including loading or hidden, ends in hidden.
		if ("expanded".equals(state)) {
			listener.onExpandClose();
			setState("default");
		} else if ("resized".equals(state)) {
			listener.onResizeClose();
			setState("default");
		} else {
			listener.onDefaultClose();
			setState("hidden");
		}
	}

	private static String quote(String s) {
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again. For example, it's becomes it\'s, and null becomes an empty string.
		return s == null ? "" : s.replace("\\", "\\\\").replace("'", "\\'");
	}

	/** 在UI线程处理桥发来的消息 */
	private static final class BridgeHandler extends Handler {
		private SubutilRMWebView view;

		BridgeHandler(SubutilRMWebView view) {
			// Using the main looper means listener calls and loadUrl run on the UI thread,
			// whatever thread the bridge posts from.
			super(Looper.getMainLooper());
			this.view = view;
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			switch (msg.what) {
			case 1000:
				if (!view.listener.onResize()) {
					view.setState("resized");
				}
				break;
			case 1001:
				view.close();
				break;
			case 1004:
				// This is set before onExpand so the listener can read getUseCustomClose, and only
				// the exact string true turns it on.
				view.useCustomClose = "true".equals(b.getString("useCustomClose"));
				if (!view.listener.onExpand()) {
					view.setState("expanded");
				}
				break;
			case 1006:
				view.listener.handleRequest(b.getString("open.Url"));
				break;
			case 1007:
				view.listener.handleRequest(b.getString("playback.Url"));
				break;
			case 1010:
				view.fire("mraid.fireErrorEvent && mraid.fireErrorEvent('" + quote(b.getString("error.Message")) + "','"
						+ quote(b.getString("error.Action")) + "')");
				break;
			default:
				break;
			}
		}
	}
}
