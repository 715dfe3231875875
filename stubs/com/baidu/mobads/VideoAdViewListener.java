/* Stand-in for the Baidu ad SDK (not available here): video listener. */
package com.baidu.mobads;

public interface VideoAdViewListener
{
	void onVideoClickAd();

	void onVideoError();

	void onVideoFinish();

	void onVideoPrepared();

	void onVideoStart();
}
