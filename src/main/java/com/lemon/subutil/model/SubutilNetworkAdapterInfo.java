package com.lemon.subutil.model;

/**
 * Adapter classes of one ad network, per kind of ad. A platform type of 0 means the SDK class, 1
 * the API class, 2 the SDK class with the API class as fallback, 3 neither. S2S rations use the
 * S2S classes; "content" is the splash ad. The video's type takes the same values; a video flag
 * of 0 means the video is not preloaded.
 */
public class SubutilNetworkAdapterInfo {
	public int bannerPlatformType;
	public String bannerSdkAdapterClass;
	public String bannerApiAdapterClass;
	/**
	 * The S2S classes have defaults, while the SDK and API class names stay null until set.
	 */
	public String bannerS2sAdapterClass = "com.lemon.subutil.adp.a2.SubutilS2sAdapter";
	public int interstitialPlatformType;
	public String interstitialSdkAdapterClass;
	public String interstitialApiAdapterClass;
	public String interstitialS2sAdapterClass = "com.lemon.subutil.adp.a2.SubutilItlAdapter";
	public int interstitialSupportLoad;
	public int contentPlatformType;
	public String contentSdkAdapterClass;
	public String contentApiAdapterClass;
	public int videoType;
	public String videoSdkAdapter;
	public String videoApiAdapter;
	public int videoFlag;
}
