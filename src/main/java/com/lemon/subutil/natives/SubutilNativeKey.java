package com.lemon.subutil.natives;

/**
 * Subutil Native KEY 常量类
 * 
 * 
 *
 */
public class SubutilNativeKey {
	
	/**
	 * 表示广告图片的地址 
	 */
	public static final String IMAGE_URL = "image_url";
	/**
	 * 表示广告图片的高度
	 */
	public static final String IMAGE_HEIGHT = "image_height";
	/**
	 * 表示广告图片的宽度
	 */
	public static final String IMAGE_WIDTH = "image_width";
	/**
	 * 表示广告的标题
	 */
	public static final String TITLE = "title";
	/**
	 * 表示广告的描述
	 */
	public static final String DESCRIPTION = "description";
	/**
	 * 表示广告的跳转链接
	 */
	public static final String LINK = "link";
	/**
	 * 表示show广告平台的Icon的地址
	 */
	public static final String ICON_URL = "icon_url";
	/**
	 * 表示show广告平台的Icon的高度
	 */
	public static final String ICON_HEIGHT = "icon_height";
	/**
	 * 表示show广告平台的Icon的宽度
	 */
	public static final String ICON_WIDTH = "icon_width";
	/**
	 * 表示广告内容类型
	 */
	public static final String LATYPE = "latype";
	/**
	 * 表示show广告的广告平台标识
	 */
	public static final String RATION_NAME = "ration_name";
	/**
	 * 表示show广告的评价星级
	 */
	public static final String RATING = "rating";
	
}
