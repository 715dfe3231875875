/*
 * Wraps a two-thread scheduled pool that runs tasks at once or after a delay, catching and logging
 * executor errors. execute and scheduleTask return false when the task was accepted and true when
 * it was refused because the pool is shut down or the call threw, so true means failure. After
 * shutdown or shutdownNow no new task is accepted. shutdown lets queued tasks finish, while
 * shutdownNow tries to interrupt running tasks and drops queued ones.
 */
package com.lemon.subutil.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler{

	private ScheduledExecutorService scheduler = null;
	
	public TaskScheduler() {
		scheduler = Executors.newScheduledThreadPool(2);
	}
	
	public final void shutdown() {
	    try {
	        if (scheduler != null) {
	            scheduler.shutdown();
	        }
	    } catch (Exception e) {
	        L.e("AdsMOGO SDK", "SubutilScheduledExecutorService err:" + e);
	    }
	}
	
	public final boolean execute(Runnable command) {
	    try {
	        if (scheduler != null && !scheduler.isShutdown()) {
	            scheduler.execute(command);
	            return false;
	        }
	    } catch (Exception e) {
	        L.e("AdsMOGO SDK", "SubutilScheduledExecutorService err:" + e);
	    }
	    L.e("AdsMOGO SDK", "scheduler is null or isShutdown");
	    return true;
	}
	
	public final boolean scheduleTask(Runnable command, long delay, TimeUnit unit) {
	    try {
	        if (scheduler != null && !scheduler.isShutdown()) {
	            scheduler.schedule(command, delay, unit);
	            return false;
	        }
	    } catch (Exception e) {
	        L.e("AdsMOGO SDK", "SubutilScheduledExecutorService err:" + e);
	    }
	    L.e("AdsMOGO SDK", "scheduler is null or isShutdown");
	    return true;
	}
	
	public final void shutdownNow() {
		try {
			if (scheduler != null) {
				scheduler.shutdownNow();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "SubutilScheduledExecutorService err:" + e);
		}
	}
	
}
