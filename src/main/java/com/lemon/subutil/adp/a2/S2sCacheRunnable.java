/*
 * Background runnable that caches the splash image from the task's s2s entity under app id +
 * "MOGO" + prefsSuffix, the same name S2sRequestRunnable stores the splash fields under.
 */
package com.lemon.subutil.adp.a2;

final class S2sCacheRunnable implements Runnable {
	
	private S2sRequestRunnable task;
	
	S2sCacheRunnable(final S2sRequestRunnable task2){
		this.task = task2;
	}
	
	@Override
	public final void run() {
		task.adapter.cacheSplashImage(task.adapter.s2sEntity.getImgUrl(), task.adapter.configCenter.getAppid() + "MOGO"
				+ task.adapter.prefsSuffix);	
		
	}
}
