/*
 * Supplies the fallback web page launched after the viewer confirms leaving. It reaches the
 * manager through CloseDismissCallback and its CloseClickListener, and it needs no start step
 * because createView begins loading.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;

final class ExitContentWrapper extends SubutilVideoContentWrapper {
    private CloseDismissCallback owner;

    ExitContentWrapper(CloseDismissCallback owner) {
        this.owner = owner;
    }

    @Override
    public final View getContentView(Activity activity) {
        return owner.owner.manager.host.createView(activity,
                owner.owner.manager.fallbackUrl, owner.owner.manager.autoPlay);
    }

    @Override
    public final void startContent(Activity activity) {
    }
}
