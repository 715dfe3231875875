/*
 * Close-button handler for an interstitial video. It removes the video's adapter from the
 * registry, records the seconds watched, marks the video ended, and sends the end and close
 * reports. It then finishes the web view activity and hides the video views.
 */
package com.lemon.subutil.ads;

import android.view.View;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.itl.VideoAdRegistry;

import java.util.HashMap;

final class VideoCloseClickListener implements View.OnClickListener{
	private SubutilWebView webView;
	
	VideoCloseClickListener(SubutilWebView webView){
		this.webView = webView;
	}
	@Override
	public void onClick(View v) {
		 VideoAdRegistry.getInstance();
		 HashMap map = VideoAdRegistry.getMap();
		 if(map != null && map.containsKey(webView.adapterKey)){
			 // remove, not get, so a later completion or error callback finds no adapter and does
			 // not report this video again.
			 SubutilAdapter adapter = (SubutilAdapter) map.remove(webView.adapterKey);
			 if(adapter != null){
				 // The position is in milliseconds and is cut to whole seconds; for example, 12750
				 // ms is stored as "12".
				 adapter.getRation().videoplaytime = ""+webView.videoView.getCurrentPosition()/1000;
				 adapter.getRation().videoend = 1;
				 adapter.onInterstitialVideoEndSendResult();
				 adapter.onInterstitialVideoSendCloseed();
			 }
		 }
		 webView.finish();
		 webView.setVideoShowing(false);
			webView.videoLayout.setVisibility(View.GONE);
			if(webView.videoOverlay!=null){
				webView.videoOverlay.setVisibility(View.GONE);
			}
			webView.videoView.setVisibility(View.GONE);
			webView.setHasFullScreen(null);
	}

}
