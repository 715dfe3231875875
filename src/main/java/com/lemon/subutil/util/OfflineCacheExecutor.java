/*
 * Wraps a four-thread scheduled pool that runs offline image downloads in parallel.
 */
package com.lemon.subutil.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class OfflineCacheExecutor{

	private ScheduledExecutorService executor = null;
	
	public OfflineCacheExecutor() {
		executor = Executors.newScheduledThreadPool(4);
	}
	
	/**
	 * Returns false when the task was accepted and true when it was refused, either because the
	 * pool is shut down or because schedule threw, so true means failure.
	 */
	public final boolean scheduleTask(Runnable command, long delay, TimeUnit unit) {
	    try {
	        if (executor != null && !executor.isShutdown()) {
	        	executor.schedule(command, delay, unit);
	            return false;
	        }
	    } catch (Exception e) {
	        L.e("AdsMOGO SDK", "SubutilOfflineCacheScheduledExecutorService err:" + e);
	    } 
	    L.e("AdsMOGO SDK", "SubutilOfflineCacheScheduledExecutorService is null or isShutdown");
	    return true;
	}
	
}
