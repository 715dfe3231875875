package com.lemon.subutil.model.obj;

/**
 * One cached offline image: the ad id and the image URL.
 */
public class OfflineCacheBean {
	private String adid;
	private String imgurl;

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
