package com.lemon.subutil.natives.adapters;

/**
 * 對應adapterlistener ,用來統計show和click
 */

public class SubutilNativeAdapterCountListeneParent {
	
	/**
	 * onAttachAdView，onClickAd這兩個方法會多次調用，但需要控制外面tracking的調用，這兩個值是來控制是否需要調用tracking
	 */
	public  boolean isSendShow = true, isSendClick = true;

}
