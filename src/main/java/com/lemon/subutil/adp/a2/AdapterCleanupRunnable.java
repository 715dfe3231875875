/*
 * Runnable posted to a handler that finishes and clears the cache of the adapter held by a weak
 * reference, then clears the reference itself.
 */
package com.lemon.subutil.adp.a2;

import com.lemon.subutil.adp.SubutilAdapter;

import java.lang.ref.WeakReference;

final class AdapterCleanupRunnable implements Runnable {
    private WeakReference reference;

    AdapterCleanupRunnable(Object owner, WeakReference reference2) {
        reference = reference2;
    }

    @Override
    public final void run() {
        if (reference != null) {
            SubutilAdapter adapter = (SubutilAdapter) reference.get();
            if (adapter != null) {
                adapter.finish();
                adapter.clearCache();
            }
            // Cleared even when the adapter was already collected; the field stays non-null, so a
            // second run finds get() returning null and does nothing more.
            reference.clear();
        }
    }
}
