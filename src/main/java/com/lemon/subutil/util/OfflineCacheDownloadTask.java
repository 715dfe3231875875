/*
 * Runnable that makes one OfflineImageCache.downloadImage call with the activity, ad type, app id,
 * image URL and ad id captured at construction. The cache instance passed in is not stored.
 */
package com.lemon.subutil.util;

import android.app.Activity;

final class OfflineCacheDownloadTask implements Runnable {

	private Activity activity;
	private int adType;
	private String appId;
	private String imgUrl;
	private String adId;
	
	public OfflineCacheDownloadTask(OfflineImageCache cache,
			Activity context, int adTypeServer, String cpmid, String imgurl,
			String adid) {
		this.adId = adid;
		this.appId = cpmid;
		this.imgUrl = imgurl;
		this.activity = context;
		this.adType = adTypeServer;
	}
	
	@Override
    public final void run() {
		OfflineImageCache.downloadImage(activity, adType, appId, imgUrl, adId);
    }
}
