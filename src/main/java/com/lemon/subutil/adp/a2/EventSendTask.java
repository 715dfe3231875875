/*
 * Posts one event of the given type to the adapter's reportUrl on a background thread and checks
 * the server's JSON reply. The form body comes from adapter.FormatReportParams(eventType) and is
 * URL-encoded as UTF-8, and both the connect and read timeouts use AXdXuXuAdapter.TIMEOUT_TIME.
 * The outcome is only logged: a failed status, an empty body or a parse error is not passed back
 * to the adapter, and nothing is retried.
 */
package com.lemon.subutil.adp.a2;

import android.text.TextUtils;

import com.lemon.subutil.util.L;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 事件发送请求封装
 * */
final class EventSendTask implements Runnable {
    private AXdXuXuAdapter adapter;
    private String eventType;

    public EventSendTask(AXdXuXuAdapter adp, String eventType) {
        adapter = adp;
        this.eventType = eventType;
    }

    /**
     * 发送事件到服务器
     * */
    @Override
    public final void run() {
    	//获取HTTP的配置
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, AXdXuXuAdapter.TIMEOUT_TIME);
        HttpConnectionParams.setSoTimeout(httpParams, AXdXuXuAdapter.TIMEOUT_TIME);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        // A null or empty reportUrl skips the request entirely.
        if (TextUtils.isEmpty(adapter.reportUrl)) {
            L.w("AdsMOGO SDK", " request Fail at URl err:" + adapter.reportUrl);
        } else {
            //请求网络数据
            HttpPost post = new HttpPost(adapter.reportUrl);
            //获取发送的上报数据格式
            ArrayList httpparam = adapter.FormatReportParams(eventType);
            try {
            	//设置文本相关参数信息
                post.setEntity(new UrlEncodedFormEntity(httpparam, "UTF-8"));
                HttpResponse res = httpClient.execute(post);
                if (res.getStatusLine().getStatusCode() == 200) {
                    L.v("AdsMOGO SDK", "aXdXuXu send evttype：" + eventType + " ,StatusCode: 200");
                    String jsonStr = EntityUtils.toString(res.getEntity());
                    if (TextUtils.isEmpty(jsonStr)) {
                        L.e("AdsMOGO SDK", "aXdXuXu send  evttype：" + eventType + ",return null");
                    } else {
                    	//解析返回的JSON
                        JSONObject json = new JSONObject(jsonStr);
                        // A missing or JSON-null "result" field leaves the outcome unlogged. The
                        // string "0" counts as accepted and any other value as rejected.
                        if (!json.isNull("result")) {
                        	//如果返回值不是0，就不表示报告成功
                            if (json.getString("result").equals("0")) {
                                L.v("AdsMOGO SDK", "aXdXuXu send  evttype：" + eventType + ", return ok");
                            } else {
                                L.e("AdsMOGO SDK", "aXdXuXu send  evttype：" + eventType + ", return no");
                            }
                        }
                    }
                } else {
                    L.e("AdsMOGO SDK", "aXdXuXu send  evttype：" + eventType + ", not 200");
                }
            } catch (Exception e) {
                // Network, HTTP and JSON errors all end here, and the event is not sent again.
                L.e("AdsMOGO SDK", "aXdXuXu send  evttype：" + eventType + ", err:" + e);
            }
        }
    }
}
