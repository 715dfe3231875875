/*
 * Handles the API ad WebView's events. When the page finishes it reports success and schedules an
 * EventReportTask of type "1" with the sessionId and ad id. Every link click is routed by adInfo's
 * link type instead of letting the WebView navigate. Types 0 and 1 and unknown types open the
 * clicked URL through APIAdapter.openLink. Types 2 to 8 build Intents from adInfo.link_Url for an
 * APK download, dialing, video, audio, maps, SMS or mail, and call reportClick after each launch
 * that does not throw. The adapter's activity, adInfo and sessionId are state shared with
 * ApiRequestTask, which fills them during the request.
 */
package com.lemon.subutil.adp.a2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lemon.subutil.controller.service.UpdateService;
import com.lemon.subutil.util.L;

import java.util.concurrent.TimeUnit;

/**
 * API广告，加载网页的客户定义
 * */
final class ApiWebViewClient extends WebViewClient {
    //持有API ADS的适配器
    private APIAdapter adapter;
    
    //构造方法
    ApiWebViewClient(APIAdapter apiadp) {
        adapter = apiadp;
    }
    
    /**
     * 网页加载完成
     * */
    @Override
    public final void onPageFinished(WebView view, String url) {
    	//加载结束
        super.onPageFinished(view, url);
        //发送成功结果
        APIAdapter.notifyAdResult(adapter, true, view);
        //安排一次上报
        APIAdapter.scheduler.schedule(new EventReportTask(adapter, "1", adapter.sessionId, adapter.adInfo.id), 0, TimeUnit.MILLISECONDS);
    }
    
    /**
     * 重写URL加载事件
     * */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
        // With no activity nothing is launched, but true is still returned so the WebView never
        // follows the link.
        if (adapter.activity != null) {
            //获取链接内容，并解析
            switch (adapter.adInfo.getLink_Type()) {
            //像网页超链接一样打开
                case 0:
                case 1:
                    // Types 0 and 1 open the URL the WebView tried to load; the other cases use
                    // adInfo.link_Url instead.
                    APIAdapter.openLink(adapter, adapter.activity, urlStr);
                    break;
                case 2:
                    //检查是否为APK下载链接
                	if(adapter.adInfo.link_Url.toLowerCase().endsWith(".apk")){
                     // Only links ending in .apk, in any letter case, go to UpdateService with the
                     // title "APK". If starting the service throws, the link opens through
                     // openLink and this branch's reportClick is not reached.
                     try {
                         //启动新的服务
                         Intent intent = new Intent(adapter.activity, UpdateService.class);
                         //传递参数信息
                         intent.putExtra("mogo_title", "APK");
                         intent.putExtra("mogo_link", adapter.adInfo.link_Url);
                         //启动服务
                         this.adapter.activity.startService(intent);
                         //上报点击信息
                         adapter.reportClick();
                     } catch (Exception e) {
                    	 //用浏览器打开链接
                         APIAdapter.openLink(adapter, adapter.activity, adapter.adInfo.link_Url);
                     }
                	}else{
                    	//用浏览器打开链接
                        APIAdapter.openLink(adapter, adapter.activity, adapter.adInfo.link_Url);
                	}
                    break;
                case 3:
                    try {
                    	//拨号处理
                        String phoneUrl1 = adapter.adInfo.link_Url;
                        if (phoneUrl1.startsWith("tel")) {
                            phoneUrl1 = phoneUrl1.replace("/", "");
                        }
                        try {
                            // ACTION_DIAL only opens the dialer with the number filled in. If
                            // starting it fails, reportClick is skipped.
                            Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUrl1));
                            //启动Activity
                            adapter.activity.startActivity(intent2);
                            //点击上报
                            adapter.reportClick();
                        } catch (Exception e) {
                            L.e("AdsMOGO SDK", "can't call");
                        }
                    } catch (Exception e) {
                        L.w("AdsMOGO SDK", "API open call err:" + e);
                    }
                    break;
                case 4://视频通过action调用播放器
                    try {
                    	//播放多媒体
                        Intent myIntent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(adapter.adInfo.link_Url));
                        myIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent1.setDataAndType(Uri.parse(adapter.adInfo.link_Url), "video/*");
                        //启动Activity
                        adapter.activity.startActivity(myIntent1);
                        //点击上报
                        adapter.reportClick();
                    } catch (Exception e) {
                        L.w("AdsMOGO SDK", "API play video err:" + e);
                    }
                    break;
                case 5://音频通过action调用播放器
                    try {
                    	//播放音频
                        Intent myIntent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(adapter.adInfo.link_Url));
                        myIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent1.setDataAndType(Uri.parse(adapter.adInfo.link_Url), "audio/*");
                        //启动Activity
                        adapter.activity.startActivity(myIntent1);
                        //服务器点击上报
                        adapter.reportClick();
                    } catch (Exception e) {
                        L.w("AdsMOGO SDK", "API play audio err:" + e);
                    }
                    break;
                case 6:
                    try {
                    	//打开地图信息
                        Uri content_url3 = Uri.parse(adapter.adInfo.link_Url);
                        // The map link is opened with a plain ACTION_VIEW and no MIME type, so any
                        // app that claims the URI scheme can take it.
                        Intent intent3 = new Intent(Intent.ACTION_VIEW, content_url3);
                        adapter.activity.startActivity(intent3);
                        adapter.reportClick();
                    } catch (Exception e) {
                        L.w("AdsMOGO SDK", "API open map err:" + e);
                    }
                    break;
                case 7://发送短信
                    try {
                        Uri smsToUri = Uri.parse(adapter.adInfo.link_Url);
                        // ACTION_SENDTO takes the recipient from link_Url, for example an sms: or
                        // smsto: URI.
                        Intent intent4 = new Intent(Intent.ACTION_SENDTO, smsToUri);
                        adapter.activity.startActivity(intent4);
                        adapter.reportClick();
                    } catch (Exception e) {
                        L.w("AdsMOGO SDK", "API send message err:" + e);
                    }
                    break;
                case 8://发送邮件
                    try {
                        Uri mailUri = Uri.parse(adapter.adInfo.link_Url);
                        // The same ACTION_SENDTO path is used for mail, so link_Url is expected to
                        // be a mailto: URI.
                        Intent intent4 = new Intent(Intent.ACTION_SENDTO, mailUri);
                        adapter.activity.startActivity(intent4);
                        adapter.reportClick();
                    } catch (Exception e) {
                        L.w("AdsMOGO SDK", "API send mail err:" + e);
                    }
                    break;
                default:
                    // Unknown link types fall back to the same handling as types 0 and 1.
                    APIAdapter.openLink(adapter, adapter.activity, urlStr);
                    break;
            }
        }
        //处理完成
        return true;
    }
}
