package com.lemon.subutil.ycm.android.ads.listener;

/**
 * JavaScript Interface
 */
public interface AdWebOldSdkListener {

	/**
	 * js的活动调用方法
	 */
	public void actevt(String arg);
	
	/**
	 * js的广告点击调用方法
	 */
	public void adClick(String arg);
	
	/**
	 * js的添加收藏调用方法
	 */
	public void addbookmark(String arg);
	
	/**
	 * js的添加日历调用方法
	 */
	public void addcalendar(String arg);
	
	/**
	 * js的添加照片调用方法
	 */
	public void addpicture(String arg);
	
	/**
	 * js的关闭传感器调用方法
	 */
	public void closesensor();
	
	/**
	 * js的关闭当前页面调用方法
	 */
	public void closeweb(String arg);
	
	/**
	 * js的停止录音调用方法
	 */
	public void endblow();
	
	/**
	 * js的载入sdk信息调用方法
	 */
	public void loadsdkinfo(String arg);
	
	/**
	 * js的打开其他应用程序调用方法
	 */
	public void openbysystem(String arg);
	
	/**
	 * js的打开传感器调用方法
	 */
	public void opensensor();
	
	/**
	 * js的打开视频播放器调用方法
	 */
	public void openvideo(String arg);
	
	/**
	 * js的打开网页调用方法
	 */
	public void openweb(String arg);
	
	/**
	 * js的设置分享内容调用方法
	 */
	public void setShareContent(String arg);
	
	/**
	 * js的分享调用方法
	 */
	public void share(String arg);
	
	/**
	 * js的开始录音调用方法
	 */
	public void startblow();
	
	/**
	 * js的supports调用方法
	 */
	public void supports();
	
}
