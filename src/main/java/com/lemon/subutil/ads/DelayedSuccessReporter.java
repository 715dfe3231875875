/*
 * Tells the adapter registered under the web view's adapter key that the interstitial video
 * started successfully, about one second after it runs; VideoPreparedListener starts it on a new
 * thread once playback begins.
 */
package com.lemon.subutil.ads;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.itl.VideoAdRegistry;

import java.util.HashMap;

final class DelayedSuccessReporter implements Runnable{
	private VideoPreparedListener preparedListener;

	DelayedSuccessReporter(VideoPreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	public final void run() {
		try {
			// The wait comes before the lookup. An interrupt only prints the stack trace, and the
			// report is still sent.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
			VideoAdRegistry.getInstance();
		HashMap map = VideoAdRegistry.getMap();
		// The entry is read with get, not remove, so the close, completion and error listeners can
		// still find this adapter later.
		if(map != null && map.containsKey(preparedListener.webView.adapterKey)){
			 SubutilAdapter adapter = (SubutilAdapter) map.get(preparedListener.webView.adapterKey);
			 if(adapter != null){
				 adapter.onInterstitialVideoSendResult(true);
			 }
		 }
		
	}
}
