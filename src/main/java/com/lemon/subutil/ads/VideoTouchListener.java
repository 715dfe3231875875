/*
 * Reports touches on a playing video as ad clicks to the registered adapter, and marks the web
 * view clicked only when that report returns true. Touches while the video is not playing are
 * ignored.
 */
package com.lemon.subutil.ads;

import android.view.MotionEvent;
import android.view.View;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.itl.VideoAdRegistry;

import java.util.HashMap;

final class VideoTouchListener implements View.OnTouchListener{
	
	private SubutilWebView webView;

	VideoTouchListener(SubutilWebView webView) {
		this.webView = webView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (webView.videoView.isPlaying()) {
			VideoAdRegistry.getInstance();
			HashMap map = VideoAdRegistry.getMap();
			 if(map != null && map.containsKey(webView.adapterKey)){
				 SubutilAdapter adapter = (SubutilAdapter) map.get(webView.adapterKey);
				 if(adapter != null && adapter.onInterstitialVideoSendClick()){
					 webView.setClick(true);
				 }
			 }
		}
		// Returns false so the touch still reaches the view's own handling.
		return false;
	}
}
