/*
 * Prepares a SubutilLayout for ads. Run builds a fresh SubutilConfigCenter from the constructor
 * values plus the device's country code and PNG size class. It then queues a ConfigFetchRunnable
 * and a LayoutRefreshRunnable with zero delay on the layout's scheduler. Finally it loads the
 * close-button image into closeDrawable, which CloseButtonLayout later uses as the button
 * background. The constructor only stores values; nothing happens until run.
 */
package com.lemon.subutil.ads;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.SubutilType;
import com.lemon.subutil.util.SubutilUtilTool;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * 初始化的线程.
 *
 *
 */
final class ConfigInitRunnable implements Runnable {
    private SubutilLayout subutilLayout;
    
    /**
	 * 广告条Layout.
	 */
    private SubutilLayout adLayout;
    
    private String appId;
    
    private Activity activity;
    
    /**
     * CloseButtonLayout builds close-button params only when this type is 2 or 16.
     */
    private int adType;
    
    private boolean expressMode;
    
    private int width;
    
    private int height;
    
    private SubutilType subutilType;
    
    private boolean rotateFlag;
    
    private int adSize;

    private boolean manualRefresh;

    /**
     * 构造方法.
     *
     * @param subutilLayout SubutilLayout
     * @param adLayout 广告条Layout
     * @param activity Activity
     * @param appId appId
     * @param adType 广告类型
     * @param expressMode 广告模式
     * @param width 广告条 width
     * @param height 广告条 height
     * @param subutilType subutilType
     * @param rotateFlag rotateFlag
     * @param adSize AdSize
     * @param manualRefresh 手动刷新
     */
    public ConfigInitRunnable(SubutilLayout subutilLayout,
    		SubutilLayout adLayout, Activity activity, String appId, int adType, boolean expressMode, int width, int height, SubutilType subutilType,  boolean rotateFlag, int adSize, boolean manualRefresh) {
	this.subutilLayout = subutilLayout;
	this.adLayout = adLayout;
	this.activity = activity;
	this.appId = appId;
	this.adType = adType;
	this.expressMode = expressMode;
	this.width = width;
	this.height = height;
	this.subutilType = subutilType;
	this.rotateFlag = rotateFlag;
	this.adSize = adSize;
	this.manualRefresh = manualRefresh;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	
    	// A new center replaces any earlier one. It is filled completely before the two tasks
    	// below are queued.
    	subutilLayout.configCenter = new SubutilConfigCenter();
    	subutilLayout.configCenter.setIsJsCount(false);
    	subutilLayout.configCenter.setAppid(this.appId);
    	subutilLayout.configCenter.setAdType(this.adType);
    	subutilLayout.configCenter.setExpressMode(this.expressMode);
    	subutilLayout.configCenter.setWidth(this.width);
    	subutilLayout.configCenter.setHeight(this.height);
    	subutilLayout.configCenter.setSubutilType(this.subutilType);
    	subutilLayout.configCenter.setRotate_DEFINED_AD(this.rotateFlag);
    	//获取国家号
    	subutilLayout.configCenter.setCountryCode(com.lemon.subutil.controller.CountryHelper.getCountryCode(activity));
    	//获取PNG尺寸
    	subutilLayout.configCenter.setPngSize(SubutilScreenCalc.getPngSize(activity));
    	subutilLayout.configCenter.setAdSize(this.adSize);
    	subutilLayout.configCenter.setManualRefresh(this.manualRefresh);
	L.d_developer("AdsMOGO SDK", "getInfo start");

	// The fetch targets adLayout, which ConfigFetchRunnable holds only weakly.
	subutilLayout.scheduler
		.scheduleTask(new ConfigFetchRunnable(subutilLayout, this.adLayout),
			0L, TimeUnit.SECONDS);

	subutilLayout.scheduler.scheduleTask(new LayoutRefreshRunnable(subutilLayout), 0L, TimeUnit.SECONDS);

	subutilLayout.setHorizontalScrollBarEnabled(false);
	subutilLayout.setVerticalScrollBarEnabled(false);
	try {
	    InputStream is = null;
	    // PNG size class 3 selects mg_close_h.png; any other value selects mg_close.png.
	    if (SubutilScreenCalc.getPngSize(activity) == 3) {
		is = getClass()
			.getResourceAsStream(
				"/com/lemon/subutil/assets/mg_close_h.png");
		// The classpath resource is tried first. SubutilUtilTool.openAsset is tried with the same
		// file name only when that returns null.
		if (is == null) {
		    is = SubutilUtilTool.openAsset(activity, "mg_close_h.png");
		}
	    } else {
		is = getClass().getResourceAsStream(
			"/com/lemon/subutil/assets/mg_close.png");
		if (is == null) {
		    is = SubutilUtilTool.openAsset(activity, "mg_close.png");
		}
	    }
	    // If both lookups return null, is.close() throws NullPointerException. The catch below
	    // only prints it.
	    subutilLayout.closeDrawable = new BitmapDrawable(is);
	    is.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }
}
