/*
 * Runnable that builds and loads the WebView for an Appcoach interstitial. It creates a new
 * WebView on the adapter, attaches AppcoachWebViewClient and enables JavaScript. It sets a
 * transparent background, plus a software layer where available, and then loads a small HTML page
 * made of one linked full-size image. If the Appcoach data lacks an image URL or click URL,
 * nothing is loaded and the adapter is told the load failed. Because it creates and configures a
 * WebView, it must run on the main thread.
 */
package com.lemon.subutil.adp.a2;

import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lemon.subutil.model.obj.Appcoach;
import com.lemon.subutil.util.L;

import java.lang.reflect.Method;

final class WebViewLoadRunnable implements Runnable {
    private AppcoachSInterstitalAdapter adapter;
    private Appcoach appcoach;

    public WebViewLoadRunnable(AppcoachSInterstitalAdapter adapter, Appcoach appcoach) {
        this.adapter = adapter;
        this.appcoach = appcoach;
    }

    @Override
    public final void run() {
        adapter.webView = new WebView(adapter.context);
        adapter.webView.setWebViewClient(new AppcoachWebViewClient(adapter));
        adapter.webView.getSettings().setJavaScriptEnabled(true);
        adapter.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        adapter.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // setLayerType and LAYER_TYPE_SOFTWARE exist from API 11, so both are looked up by
        // reflection. Any reflection failure is ignored, and the WebView then keeps its default
        // layer type.
        if (Build.VERSION.SDK_INT >= 11) {
            // Software layer, set via reflection
            try {
                Method localMethod = adapter.webView.getClass().getMethod("setLayerType", new Class[]{Integer.TYPE, Paint.class});
                int i = View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class);
                localMethod.invoke(adapter.webView, new Object[]{Integer.valueOf(i), null});
            } catch (Exception localException) {
            }
            // Colour 0 is fully transparent, so the container shows through around the image. Both
            // branches set it.
            adapter.webView.setBackgroundColor(0);
        } else {
            adapter.webView.setBackgroundColor(0);
        }
        if (appcoach != null && !TextUtils.isEmpty(appcoach.getImgeUrl()) && !TextUtils.isEmpty(appcoach.getClickUrl())) {
            // The head declares UTF-8, zeroes all padding and margins and removes link underlines,
            // so the image fills the view edge to edge.
            String postDataHead = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
            // Both URLs are HTML-escaped before they are placed in attributes, so quotes or
            // ampersands in them cannot break the markup. target="_top" keeps the link in the
            // top-level frame.
            String content = "<a href=\"" + TextUtils.htmlEncode(appcoach.getClickUrl()) + "\" target=\"_top\" style=\"text-decoration:none;\"><img border=\"0\" src=\"" + TextUtils.htmlEncode(appcoach.getImgeUrl()) + "\"" + " width=\"100%\" height=\"100%\" /></a>";
            String postData = postDataHead + content;
            // The UTF-8 encoding passed here matches the charset declared in the page head.
            adapter.webView.loadDataWithBaseURL(null, postData, "text/html", "UTF-8", null);
        } else {
            L.e("AdsMOGO SDK", "DisplayAdRunnable appcoach is null");
            adapter.notifyLoadResult(false);
        }
    }
}
