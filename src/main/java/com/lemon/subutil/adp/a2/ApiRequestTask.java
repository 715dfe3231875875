/*
 * Builds and sends a signed ad request for the API adapter on a background thread, then turns the
 * JSON reply into a small HTML banner for the main thread. run gathers device, network, screen and
 * location values, formats them into APIAdapter.adUrlTemplate, signs the query string and sends a
 * GET request with two auth headers. After a 200 reply goes through APIAdapter.parseAdJson,
 * adapter.adInfo is read and its type picks one of several 320x50 layouts. The HTML is posted to
 * configInterface's Handler inside an ApiRequestRunnable. Any failure is reported through
 * APIAdapter.notifyAdResult(adapter, false, null).
 */
package com.lemon.subutil.adp.a2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilPone;
import com.lemon.subutil.util.SubutilUtilTool;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * API广告的网络请求任务
 * API ADS的请求消息封装。
 * */
final class ApiRequestTask implements Runnable {
    private APIAdapter adapter;
    
    //构造方法
    public ApiRequestTask(APIAdapter apiadp, APIAdapter adp, Ration ration){
    	adapter = apiadp;
    }

    /**
     * 发出请求
     * */
    @Override
    public final void run() {
    	//先检查是否有Activity上下文环境
        if (adapter.activity == null) {
            L.e("AdsMOGO SDK", "Request API activity=null");
            return;
        }

        String adUrlParamed = null;
        //准备参数信息
        try {
        	//设备信息
            String textOS = Build.VERSION.RELEASE;//设备OS
            String textModel = Build.MODEL;//设备型号
            // Of these device values only the manufacturer is URL-encoded here, and the
            // one-argument URLEncoder.encode uses the platform's default charset.
            String phoneModel = URLEncoder.encode(Build.MANUFACTURER);
            String mac = GetUserInfo.getIDByMAC(adapter.activity);
            String imei = GetUserInfo.getImei(adapter.activity);
            String imsi = GetUserInfo.getImsi(adapter.activity);
            String tel = GetUserInfo.getOperators(adapter.activity);
            String version = adapter.version;
            String operatorName = GetUserInfo.getNetworkType(adapter.activity);
            String cellid = GetUserInfo.getCell(adapter.activity);
            String lac = GetUserInfo.getLac(adapter.activity);
            // The split is on a literal '*', written as the class [*] because a bare * is a regex
            // quantifier, so "720*1280" gives ["720", "1280"].
            String[] screenSize = GetUserInfo.getScreenSize(adapter.activity).split("[*]");
            String isExternalStorage = GetUserInfo.IsCanUseSdCard()?"1":"0";
        	float density = adapter.activity.getApplicationContext().getResources().getDisplayMetrics().density;
        	String bundleId = adapter.activity.getApplicationContext().getPackageName();
        	String pubid = SubutilPone.PONE_NUM;
        	String androidid = GetUserInfo.getAndroidId(adapter.activity);
        	
        	// 320x480 is kept when the screen string does not split into exactly two parts.
        	String width = "320";
        	String height = "480";
        	
            if (screenSize.length == 2) {
                width = screenSize[0];
                height = screenSize[1];
            }

            String appid = adapter.configCenter.getAppid();
            // The app ID also becomes the adapter's sessionId, which ApiWebViewClient later passes
            // to EventReportTask.
            adapter.sessionId = appid;

            String ll = "";
            LocationManager locationManager = (LocationManager) adapter.activity.getSystemService(Context.LOCATION_SERVICE);
            try {
                // The last GPS fix is tried first, then the network provider. If both are null, or
                // an exception such as a missing location permission is thrown, ll stays empty.
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (location == null) {
                    ll = "";
                } else {
                    // Latitude and longitude are joined by a space, for example "31.2 121.5"; that
                    // space later becomes %20 in the sent URL.
                    ll = "" + location.getLatitude() + " " + location.getLongitude();
                }
            } catch (Exception e) {
                ll = "";
            }
            //带屏幕宽高和网络模式等所有信息
            //格式化URL
            adUrlParamed = String.format(APIAdapter.adUrlTemplate, appid,"320","50", imei, mac, version, imsi, operatorName, tel, phoneModel, textModel, textOS, width, height, ll, APIAdapter.userAgent, cellid, lac,isExternalStorage,density,bundleId,pubid,androidid);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "API parse JSON or Stringformat err :" + e);
            APIAdapter.notifyAdResult(adapter, false, null);
        }

        try {
        	//发送网络请求信息
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, adapter.TIMEOUT_TIME);
            HttpConnectionParams.setSoTimeout(httpParams, adapter.TIMEOUT_TIME);
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            if (!TextUtils.isEmpty(adUrlParamed)) {
                L.i("AdsMOGO SDK", adUrlParamed);
                //URL分段处理
                String data = adUrlParamed.split("[?]")[1];
                //URL中的空格转换
                String newUrl = adUrlParamed.replace(" ", "%20");
                //追加密钥后计算签名
                String signature = SubutilUtilTool.convertToHex(data + "YOUR_API_SECRET");
                //发送网络请求
                HttpGet get = new HttpGet(newUrl);
                //附加访问信息
                get.setHeader("MOGO_API_AUTHKEY", "mogo_sdk");
                get.setHeader("MOGO_API_SIGNATURE", signature);
                //发送请求
                HttpResponse res = httpClient.execute(get);
                if (res.getStatusLine().getStatusCode() == 200) {
                    // The body is decoded explicitly as UTF-8, whatever charset the response
                    // declares.
                    String resultJson = EntityUtils.toString(res.getEntity(), "UTF-8");
                    L.i("json", "/" + resultJson);
                    //解析相应的返回值
                    APIAdapter.parseAdJson(adapter, resultJson);
                    String tmpHtml = null;
                    //解析成功，创建HTML
                    if(adapter.adInfo != null){
                    	 tmpHtml = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"; 
                    	 // Type 1 is a linked image, type 2 a linked 45px icon with text, type 3
                    	 // plain text with no link, and type 7 linked centred text, all in a
                    	 // 320x50 box.
                    	 switch(adapter.adInfo.getType()){
                    	 case 1:
                         	tmpHtml += String.format("<a href='%s'><img width='320' height='50' src='%s'></img></a>", adapter.adInfo.link_Url, adapter.adInfo.Img);
                    	  break;
                    	 case 2:
                         	tmpHtml += String.format("<a href='%s'><div style='width:320px;height:50px;'><img style='width:45px;height:45px;float:left;padding:2px' src='%s'></img> <p style='line-height:50px;color:#000;'>%s</p></div></a>", adapter.adInfo.link_Url, adapter.adInfo.Img, adapter.adInfo.Text);
                    	 break;
                    	 case 3:
                    	 tmpHtml += String.format("<div style='width:320px;height:50px;'>%s</div>", adapter.adInfo.Text);
                    	 break;
                    	 case 7:
                         	tmpHtml += String.format("<a href='%s'><div style='width:320px;height:50px;'><p style='line-height:50px;text-align:center'>%s</p></div></a>", adapter.adInfo.link_Url, adapter.adInfo.Text);
                    	 break;
                     	}
                    }
                    
                    if (tmpHtml != null) {
                        // Without configInterface or its Handler the built HTML is not delivered.
                        if(adapter.configInterface != null){
                        	Handler uiHandler = adapter.configInterface.getHandler();
                            if (uiHandler != null) {
                            	ApiRequestRunnable run = new ApiRequestRunnable(adapter,tmpHtml);
                                uiHandler.post(run);
                            }
                        }
                    }
                } else {//返回码不是200，直接抛弃。
                    L.e("AdsMOGO SDK", "API request StatusCode:" + res.getStatusLine().getStatusCode());
                    APIAdapter.notifyAdResult(adapter, false, null);
                }
            }
        } catch (Exception e) {
        	//出现异常，也要抛弃。
            APIAdapter.notifyAdResult(adapter, false, null);
            L.e("AdsMOGO SDK", "API request err:" + e);
            e.printStackTrace();
        }
    }
}
