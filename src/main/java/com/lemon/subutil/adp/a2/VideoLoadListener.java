/*
 * PlaybackListener for an S2S video adapter. When the video load fails, it reports an empty video
 * result and then sends the interstitial close with false. When a video is ready, it only logs the
 * URL.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.video.PlaybackListener;
import com.lemon.subutil.util.L;

final class VideoLoadListener implements PlaybackListener {
    private SubutilS2sVideoAdapter adapter;

    VideoLoadListener(SubutilS2sVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onVideoFailed() {
        L.d("AdsMOGO SDK", "自动优化 视频请求失败!");
        adapter.reportVideoResult("", "");
        adapter.sendInterstitialCloseed(false);
    }

    @Override
    public final void onVideoReady(String videoUrl) {
        L.d("AdsMOGO SDK", "自动优化 视频加载成功：" + videoUrl);
    }
}
