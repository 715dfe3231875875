/*
 * Runnable that performs a VAST video ad request for an S2S video adapter. It builds the request
 * URL, fetches the response, cuts out the VAST XML, parses the remaining text as the adapter's
 * entity and hands the XML to VastParser. Each failure path shown here reports
 * sendInterstitialRequestResult(false) and returns. Success is reported later by VastLoadCallback
 * when parsing finishes. The outer catch reports failure for anything thrown, including by the
 * parser call.
 */
package com.lemon.subutil.adp.a2;

import android.text.TextUtils;

import com.lemon.subutil.itl.video.vast.VastParser;
import com.lemon.subutil.util.L;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class VastRequestRunnable implements Runnable {
    final SubutilS2sVideoAdapter adapter;

    VastRequestRunnable(SubutilS2sVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        try {
            String str = adapter.buildRequestUrl();
            L.d("AdsMOGO SDK", "自动优化 视频请求：" + str);

            if(TextUtils.isEmpty(str)){
                adapter.sendInterstitialRequestResult(false);
                return;
            }

            String content = adapter.requestHtml(str);
            if(TextUtils.isEmpty(content)){
                L.e("AdsMOGO SDK","S2s httpRequesGetHtml is null");
                adapter.sendInterstitialRequestResult(false);
                return;
            }

            // Cut the VAST part out of the response
            String vastContent = null;
            try{
                // DOTALL lets the block span line breaks. The greedy group runs from the first
                // <vast_ad> to the last </vast_ad>, so several blocks come out as one. The matched
                // inner text is removed from content, which leaves empty tags in the text that is
                // later parsed as the entity.
                Pattern p = Pattern.compile("<vast_ad>(.*)</vast_ad>", Pattern.DOTALL);
                Matcher m = p.matcher(content);
                while(m.find()){
                    vastContent = m.group(1);
                    content = content.replace(vastContent,"");
                }
            }catch (Exception e){
                adapter.sendInterstitialRequestResult(false);
                L.e("AdsMOGO SDK",e.getMessage());
                return;
            }

            try{
                // An exception from parseEntity is handled the same way as a null entity.
                adapter.entity = adapter.parseEntity(content);
            }catch (Exception e){
                adapter.entity = null;
                L.e("AdsMOGO SDK",""+e);
                e.printStackTrace();
            }

            if(adapter.entity == null){
                L.e("AdsMOGO SDK"," S2sEntity is null");
                adapter.sendInterstitialRequestResult(false);
                return;
            }

            // The entity is checked before the VAST text, so both must be present for the request
            // to go on to parsing.
            if(TextUtils.isEmpty(vastContent)){
                L.e("AdsMOGO SDK"," vastContent is null");
                adapter.sendInterstitialRequestResult(false);
                return;
            }

            VastParser vastParser = new VastParser(adapter.context);
            // The callback receives this runnable so it can reach the adapter; the parse result
            // arrives through the callback, not as a return value.
            vastParser.setListener(new VastLoadCallback(this));

            vastParser.parse(vastContent);
        } catch (Exception e){

            adapter.sendInterstitialRequestResult(false);
            e.printStackTrace();
        }
    }
}
