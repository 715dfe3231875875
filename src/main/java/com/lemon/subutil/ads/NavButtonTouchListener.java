/*
 * Drives navigation buttons for the web view's browser and ad web views, picking the action from
 * each button's view id. Press and release are passed to the web view for button state. The action
 * runs only when the finger is lifted inside the button's visible rectangle, so dragging off the
 * button cancels it. Back, forward, reload and stop apply to browserView and adWebView, whichever
 * exist.
 */
package com.lemon.subutil.ads;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.lemon.subutil.splash.SubutilSplash;
import com.lemon.subutil.util.L;

final class NavButtonTouchListener implements View.OnTouchListener{
	
	private SubutilWebView webView;

	public NavButtonTouchListener(SubutilWebView webView) {
		this.webView = webView;
	}

	/**
	 * Always returns true, so the event is consumed and the button gets no click handling of its
	 * own.
	 */
	public final boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			webView.onButtonPressed(view.getId());
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			webView.onButtonReleased(view.getId());
			Rect r=new Rect();
			// The visible rectangle is in the view's own coordinates, matching the event's local x
			// and y. For example, with a 0..80 by 0..60 rectangle, a release at (90, 30) falls
			// outside and is only logged.
			view.getLocalVisibleRect(r);
			if(event.getX() >=r.left && event.getX() <=r.right
					&& event.getY() >=r.top && event.getY() <= r.bottom){
				
				// With neither web view present, no button acts, including the extra-action (4)
				// and close (5) buttons.
				if(webView.browserView != null || webView.adWebView !=null){
					int id = view.getId();
					// Ids: 1 back, 2 forward, 3 reload, 4 extra action, 5 close, 6 stop or reload
					// by tag.
					if(id == 1) {
						if(webView.browserView != null){
							webView.browserView.goBack();
						}
						if(webView.adWebView != null){
							webView.adWebView.goBack();
						}
					}else if (id == 2) {
						if(webView.browserView != null){
							webView.browserView.goForward();
						}
						if(webView.adWebView != null){
							webView.adWebView.goForward();
						}
					}else if (id == 4) {
						webView.onExtraButtonClick();
					}else if (id == 3) {
						if(webView.browserView != null){
							webView.browserView.reload();
						}
						if(webView.adWebView != null){
							webView.adWebView.reload();
						}
					}else if(id == 6){
						// tag 6 means "stop loading", any other tag reloads
						try{
							// A missing or non-numeric tag throws here and is caught, so the
							// button then does nothing.
							int tag = Integer.parseInt(view.getTag().toString());
							if(tag==6){
								if(webView.browserView != null){
									webView.browserView.stopLoading();
									webView.onBrowserStopped();
						        }
								
								if(webView.adWebView != null){
									webView.adWebView.stopLoading();
									webView.onAdWebViewStopped();
						        }
							 
							}else{
								if(webView.browserView != null){
									webView.browserView.reload();
								}
								if(webView.adWebView != null){
									webView.adWebView.reload();
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						
					}else if(id == 5){
						// The splash listener is told before closeAd, so an ad opened from the
						// splash also closes the splash.
						if (SubutilSplash.splashListener != null && webView.fromSplash) {
							SubutilSplash.splashListener.onSplashClose();
						}
						webView.closeAd();
					}

				}
			}else{
				L.d("AdsMOGO SDK",event.getX()+","+r.left+","+r.right+","+r.top+","+r.bottom+","+event.getY());
			}
			
		}
		return true;
	
	}
}
