/*
 * UI-thread runnable that builds an invisible, JavaScript-enabled WebView for a Renren API banner
 * and loads the ad HTML into it with a blank base URL. It then adds the view, centered, to the ad
 * layout at the adapter's width and height. Its RenrenApiWebViewClient reports success once the
 * page finishes.
 */
package com.lemon.subutil.adp.a2;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lemon.subutil.util.L;

final class RenrenApiDisplayRunnable implements Runnable {

	private RenrenApiAdapter adapter;
	private String html;

	public RenrenApiDisplayRunnable(RenrenApiAdapter renrenApiAdapter, String html) {
		this.adapter = renrenApiAdapter;
		this.html = html;
	}

	@Override
	public final void run() {
		// With no context, nothing is built and no result is sent.
		if (adapter.context != null) {
			L.i("AdsMOGO SDK", "AdSame API display Ad");
			adapter.webView = new WebView(adapter.context);
			adapter.webView.setVisibility(View.INVISIBLE);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			adapter.webView.setWebViewClient(new RenrenApiWebViewClient(adapter));
			adapter.webView.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null);
			// The (int) casts drop any fractional part of the adapter's width and height.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					(int) adapter.width, (int) adapter.height);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			adapter.adLayout.addMogoView(adapter.webView, rlp);
		}

	}

}
