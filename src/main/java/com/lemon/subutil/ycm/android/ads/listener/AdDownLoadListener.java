package com.lemon.subutil.ycm.android.ads.listener;

/**
 * 下载监听器标记接口
 */
public interface AdDownLoadListener {

}
