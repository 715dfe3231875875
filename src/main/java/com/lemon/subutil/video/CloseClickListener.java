/*
 * Handles a tap on the player's close control. With neither a progress callback nor a result
 * listener set, it leaves at once and shows the fallback page if there is one. Otherwise it asks
 * for confirmation through a VideoDialog and hands the rest to CloseDismissCallback.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
    final VideoManager manager;
    final Activity activity;

    CloseClickListener(VideoManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // The dialog is skipped only when both listeners are null; one non-null listener is enough
        // to route the close through the confirmation.
        if (manager.callback == null && manager.resultListener == null) {
            manager.countingDown = false;

            if (manager.fallbackUrl != null
                    && !manager.fallbackUrl.trim().equals("")) {
                CloseContentWrapper wrapper = new CloseContentWrapper(this);

                SubutilVideoActivity.launch(activity, wrapper);
            }

            activity.finish();
        } else {
            manager.dialog = new VideoDialog();
            manager.dialog.show(activity);
            manager.dialog
                    .setDismissCallback(new CloseDismissCallback(this));
        }
    }
}
