/*
 * Checks connectivity and waits for it in the background. startNetworkJudge wraps the callback in
 * a NetworkJudgeTask, adds it to a static list and schedules it at once on a single-thread
 * executor that every instance shares. Waiting tasks therefore run one after another. clearTasks
 * only empties the list and does not cancel tasks already scheduled.
 */
package com.lemon.subutil.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A helper class for checking network status.
 */
public final class NetworkChecker {
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    private static final ArrayList tasks = new ArrayList();
	
	public static void clearTasks() {
        if (tasks != null) {
            for (Object task : tasks) {
            }
        } 
        tasks.clear();
	}
	
    /**
     * Judges whether network is available or not.
     * @param context The application context
     * @return <code>true</code> if network is available, <code>false</code> otherwise.
     */
    public final static boolean isNetworkAvailable(Context context) {
        // A null context and a missing active network both count as unavailable.
        if (context != null) {
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMan.getActiveNetworkInfo();
            if (netInfo != null) {
            	return netInfo.isAvailable();
            }
        }
        return false;
    }

    public final void startNetworkJudge(NetworkCallback listener, Context context) {
        L.v("AdsMOGO SDK", "start NetworkJudge");
    	NetworkJudgeTask task = new NetworkJudgeTask(this, listener, context);
        tasks.add(task);
        executor.schedule(task, 0L, TimeUnit.SECONDS);
    }
}
