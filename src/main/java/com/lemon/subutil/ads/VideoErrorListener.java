/*
 * On a playback error, logs the error codes and tells the registered adapter the video failed. It
 * then hides the video views, finishes the web view activity, and deletes the cached local video
 * file on a separate thread.
 */
package com.lemon.subutil.ads;

import android.media.MediaPlayer;
import android.view.View;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.itl.VideoAdRegistry;
import com.lemon.subutil.util.L;

import java.util.HashMap;

final class VideoErrorListener implements MediaPlayer.OnErrorListener{
	
	final SubutilWebView webView;

	VideoErrorListener(SubutilWebView webView) {
		this.webView = webView;
	}

	public final boolean onError(MediaPlayer mp, int what, int extra) {
		L.e("AdsMOGO SDK",what+"   "+extra);
		L.e("AdsMOGO SDK", "Can not play video");
		VideoAdRegistry.getInstance();
		HashMap map = VideoAdRegistry.getMap();
		if(map != null && map.containsKey(webView.adapterKey)){
			 // get leaves the adapter registered, unlike the close and completion paths, which
			 // remove it.
			 SubutilAdapter adapter = (SubutilAdapter) map.get(webView.adapterKey);
			 if(adapter != null){
				 adapter.onInterstitialVideoSendResult(false);
			 }
		 }
		
		webView.setVideoShowing(false);
		// Each view is null-checked here, unlike in the close and completion listeners.
		if(webView.videoLayout != null){
			webView.videoLayout.setVisibility(View.GONE);
		}
		if(webView.videoOverlay!=null){
			webView.videoOverlay.setVisibility(View.GONE);
		}
		if(webView.videoView != null){
			webView.videoView.setVisibility(View.GONE);
			webView.setHasFullScreen(null);
		}
		webView.finish();
		// The delete runs on its own thread so file work stays off this callback. It reads the
		// path through this listener's package-visible webView field.
		new LocalVideoDeleter(this).start();
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
	

}
