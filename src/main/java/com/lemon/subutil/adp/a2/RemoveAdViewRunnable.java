/*
 * Runnable that detaches one ad view from the banner's container and logs the removal. It does
 * nothing if either the container or the view is null.
 */
package com.lemon.subutil.adp.a2;

import android.view.ViewGroup;

import com.lemon.subutil.util.L;

final class RemoveAdViewRunnable implements Runnable {
    private S2sBannerCore banner;
    private ViewGroup adView;

    public RemoveAdViewRunnable(S2sBannerCore banner, ViewGroup adView) {
        this.banner = banner;
        this.adView = adView;
    }

    @Override
    public final void run() {
        // banner.container is read when the runnable executes, not at construction, so the view is
        // removed from whatever container the banner holds at that time.
        if (banner.container != null) {
            if (banner.container != null) {
                if (adView != null) {
                    L.i("AdsMOGO SDK", "RemoveAdView>" + adView);
                    banner.container.removeView(adView);
                }
            }
        }
    }
}
