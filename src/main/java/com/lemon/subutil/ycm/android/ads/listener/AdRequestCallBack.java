/*
 * Callback that receives the integer response status code once a request ends.
 */
package com.lemon.subutil.ycm.android.ads.listener;

public interface AdRequestCallBack {

    /**
     * 结束请求后返回给请求段的响应码
     */
    public void onEndRequest(int responseStatusCode);

}
