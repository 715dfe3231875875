/*
 * Callback pair marking the start and the end of an asynchronous task.
 */
package com.lemon.subutil.ycm.android.ads.listener;

public interface AdAsyncTaskCallBack {

    /**
     * 开始执行异步任务
     */
    public void onBegin();

    /**
     * 任务执行结束
     */
    public void onFinish();

}
