/*
 * Handles the ad WebView's events: it reports success once the page finishes loading, and it turns
 * every link navigation into a click that is handled outside the WebView. A click stores the
 * adapter in ClickRegistry's map under this client's toString() key and opens SubutilWebView with
 * the link and that key. If starting that Activity throws, the map entry is removed, the link
 * opens in the system browser and the click is reported directly through reportClick.
 */
package com.lemon.subutil.adp.a2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.ads.SubutilWebView;
import com.lemon.subutil.controller.ClickRegistry;
import com.lemon.subutil.util.L;

/**
 * HTML页面加载完成以后的处理，包括URL的处理
 * */
final class AdfonicWebViewClient extends WebViewClient {
    private AXdXfXoXnXiXcAdapter adapter;//Adfonic 广告适配器

    AdfonicWebViewClient(AXdXfXoXnXiXcAdapter adp) {
        adapter = adp;
    }

    /**
     * 页面加载完毕调用
     * */
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The WebView itself is passed as the ad view with the success result.
        adapter.sendAdResult(true, view);
    }

    /**
     * 点击处理URL
     * */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String crashUrl) {
        if (adapter.activity == null) {
            L.d("AdsMOGO SDK", "adfonic click error context is null");
        } else {
        	//取得点击注册器单例
            ClickRegistry.getInstance();
            // The key is this client's toString(), so the receiving Activity can look up the
            // adapter registered for this client under "sendClickSingleton".
            String key = this.toString();
            try {
            	//将适配器作为一个参数传入
            	ClickRegistry.getClickMap().put(key, adapter);
                //然后启动新的Activity，传递URL和key信息
            	Intent i = new Intent(adapter.activity, SubutilWebView.class);
                Bundle bundle = new Bundle();
                bundle.putString("link", crashUrl);
                bundle.putString("sendClickSingleton", key);
                i.putExtras(bundle);
                adapter.activity.startActivity(i);
            } catch (Exception e) {
                ClickRegistry.getClickMap().remove(key);
                //启动浏览器
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setData(Uri.parse(crashUrl));
                adapter.activity.startActivity(it);
                adapter.reportClick();
            }

        }
        // Returning true keeps the WebView from following the link itself, including when the
        // activity is null and the click is only logged.
        return true;
    }
}
