/*
 * ShareInfo callback for an S2S video adapter that logs the clicked guide-page URL and passes it
 * unchanged to the adapter's openGuideUrl.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.video.ShareInfo;
import com.lemon.subutil.util.L;

final class GuidePageShareInfo implements ShareInfo {
    private SubutilS2sVideoAdapter adapter;

    GuidePageShareInfo(SubutilS2sVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onShare(String url) {
        L.d("AdsMOGO SDK", "引导页被点击地址" + url);
        adapter.openGuideUrl(url);
    }
}
