/*
 * Fetches one ad as HTML over HTTP on a background thread and passes the result back to the
 * adapter. run builds a GET URL from the device ID, IP address, the adapter's user agent, the
 * ration key and the test flag, and sends it with the adapter's timeout on both connect and read.
 * A 200 reply has its HTML comments stripped and is posted to the listener's Handler inside an
 * AdfonicCallbackTask, so loading happens on the main thread. A non-200 status, an empty body or
 * an exception reports failure through sendAdResult(false, null).
 */
package com.lemon.subutil.adp.a2;

import android.os.Handler;
import android.text.TextUtils;

import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * AdFonic广告请求的网络线程，发送网络请求信息
 * */
final class AdfonicRequestTask implements Runnable {
    private AXdXfXoXnXiXcAdapter adapter;

    AdfonicRequestTask(AXdXfXoXnXiXcAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 发送网络请求
     * */
    @Override
    public final void run() {
    	//先检查上下文
        if (adapter.activity == null) {
            // Without an Activity there is no context to read the device ID from, so the task ends
            // here and no result is reported.
            return;
        }
        String url = null;//URL地址
        try {
        	//获取DSP参数信息
        	//设备ID
        	String id = GetUserInfo.getDeviceID(adapter.activity);
            String ip = GetUserInfo.getIpAddress();
            String testmodel = "0";//测试模式
            if (adapter.getRation().testmodel) {
                testmodel = "1";
            }
            url = String.format("http://adfonic.net/ad/%s?r.id=%s&r.ip=%s&h.user-agent=%s&s.test=%s&t.format=html", adapter.getRation().key, id, ip, adapter.userAgent, testmodel);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "adfonic err" + e);
            adapter.sendAdResult(false, null);
        }

        try {
        	//创建HTTPClient的参数
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, adapter.TIMEOUT_TIME);
            HttpConnectionParams.setSoTimeout(httpParams, adapter.TIMEOUT_TIME);
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            if (!TextUtils.isEmpty(url)) {
                //发送网络请求
                HttpGet get = new HttpGet(url);
                //发送网络请求
                HttpResponse res = httpClient.execute(get);
                
                if (res.getStatusLine().getStatusCode() == 200) {
                    //去掉HTML注释
                    String tmpHtml = EntityUtils.toString(res.getEntity()).replaceAll("<!--.*-->", "");
                    if (TextUtils.isEmpty(tmpHtml)) {
                        L.e("AdsMOGO SDK", "adfonic return is null");
                        adapter.sendAdResult(false, null);
                    } else {
                    	//如果不为null，需要转到主线程中执行
                        Handler uiHandler = adapter.listener.getHandler();
                        // When the listener supplies no Handler, the HTML is not delivered.
                        if (uiHandler != null) {
                        	AdfonicCallbackTask task = new AdfonicCallbackTask(adapter, tmpHtml);
                            uiHandler.post(task);
                        }
                    }
                } else {//出错，直接抛弃
                    L.e("AdsMOGO SDK", "adfonic StatusCode is" + res.getStatusLine().getStatusCode());
                    adapter.sendAdResult(false, null);
                }
            }
        } catch (Exception e) {
        	//发出错误直接抛弃
            adapter.sendAdResult(false, null);
            L.e("AdsMOGO SDK", "Adfonic request err:" + e);
        }
    }
}
