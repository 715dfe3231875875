/*
 * Callback that receives the new integer orientation when the device orientation changes.
 */
package com.lemon.subutil.ycm.android.ads.listener;

public interface AdOrientationChangeListener {

    /**
     * 重写此方法以在设备方向更改时获取通知
     *
     * @param orientation 新的方向
     */
    public void onOrientationChanged(int orientation);

}
