/*
 * Waits on an executor thread until the network is available, then calls the listener once. The
 * first check runs at once. After each failed check the task sleeps 60 seconds and checks again,
 * so with no network it keeps its executor thread busy with no limit. An interrupt during the
 * sleep, or an exception from the check, logs and ends the task without calling the listener.
 */
package com.lemon.subutil.util;

import android.content.Context;

/**
 * A helper class for waiting for the network to be available.
 */
final class NetworkJudgeTask implements Runnable {
	
	private NetworkChecker owner;
	
	private Context context;
	
	private NetworkCallback listener;
	
    public NetworkJudgeTask(NetworkChecker networkChecker, NetworkCallback listener, Context context) {
    	this.owner = networkChecker;
    	this.listener = listener;
    	this.context = context;
	}

	@Override
    public final void run() {
        boolean networkResult = true;
        try{
            networkResult = true;
            do {
                if (!networkResult) {
                    try {
                        // Set 60 seconds interval
                        Thread.sleep(60000L);
                    } catch (Exception ex) {
                        networkResult = true;
                        L.e("AdsMOGO SDK", "JudgeNetworkRunnable error", ex);
                        return;
                    }
                }
                networkResult = NetworkChecker.isNetworkAvailable(context);
                L.v("AdsMOGO SDK", "networkResult is " + networkResult);
                if (networkResult) {
                    listener.onNetworkAvailable();
                }
            } while (!networkResult);
        }catch(Exception e){
        	networkResult = true;
            L.e("AdsMOGO SDK", "JudgeNetworkRunnable error", e);
        	return;
        }
    }
}
