/*
 * Holds the media file URL that VastParser picked; only this package creates one.
 */
package com.lemon.subutil.itl.video.vast;

/**
 * 解析出的VAST广告.
 */
public class VastModel {

	private String mediaUrl;

	VastModel(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	/** 视频文件地址 */
	public String getMediaUrl() {
		return mediaUrl;
	}
}
