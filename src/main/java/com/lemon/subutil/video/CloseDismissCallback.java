/*
 * Runs when the exit dialog is dismissed. It stops the countdown, reports the close with the
 * playback position to both listeners, opens the fallback page if one is set, and then finishes
 * the player activity.
 */
package com.lemon.subutil.video;

final class CloseDismissCallback implements DismissCallback {
    final CloseClickListener owner;

    CloseDismissCallback(CloseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.manager.countingDown = false;

        if (owner.manager.callback != null) {
            // The position goes out in whole seconds as text, e.g. 12,750 ms → "12". The first
            // argument is always the literal "1".
            owner.manager.callback
                    .onClose("1", owner.manager.videoView.getCurrentPosition()
                            / 1000 + "");
        }

        if (owner.manager.resultListener != null) {
            owner.manager.resultListener.onClose();
        }

        if (owner.manager.fallbackUrl != null
                && !owner.manager.fallbackUrl.trim().equals("")) {
            ExitContentWrapper wrapper = new ExitContentWrapper(this);

            SubutilVideoActivity.launch(owner.activity, wrapper);
        }

        owner.activity.finish();
    }
}
