/*
 * ProgressListener that turns video playback events into adapter reports. Completion, a mid-play
 * close and an error each report a video result and then send the interstitial close with false.
 * Only completion also sends the entity's reward, so adapter.entity must be non-null at that
 * point. The start of playback is only logged.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.video.ProgressListener;
import com.lemon.subutil.util.L;

final class VideoPlayListener implements ProgressListener {
    private SubutilS2sVideoAdapter adapter;

    VideoPlayListener(SubutilS2sVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onReady() {
        L.d("AdsMOGO SDK", "自动优化 视频开始播放!");
    }

    @Override
    public final void onComplete(String templat) {
        L.d("AdsMOGO SDK", "自动优化 视频播放完成!");
        adapter.reportVideoResult("", templat);
        adapter.sendVideoReward(adapter.entity.getReward());
        adapter.sendInterstitialCloseed(false);
    }

    @Override
    public final void onClose(String info, String detail) {
        L.d("AdsMOGO SDK", "自动优化 视频中途关闭!");
        adapter.reportVideoResult(info, detail);
        adapter.sendInterstitialCloseed(false);
    }

    @Override
    public final void onError(String error) {
        L.d("AdsMOGO SDK", "自动优化 视频播放错误");
        adapter.reportVideoResult("", error);
        adapter.sendInterstitialCloseed(false);
    }
}
