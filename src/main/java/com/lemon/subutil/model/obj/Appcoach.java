/*
 * Holds one Appcoach ad as plain fields and has no logic or checks. Each setter stores its
 * argument as given, null included, and the getters return the image, click and track URLs
 * unchanged.
 */
package com.lemon.subutil.model.obj;

/**
 * One Appcoach ad.
 */
public class Appcoach {
	/**
	 * actionType, height and width stay 0 until their setters run.
	 */
	private int actionType;
	private int height;
	private int width;
	private String imgeUrl;
	private String clickUrl;
	private String trackUrl;
	private String description;
	private String name;
	private String pkgName;

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Returns null until setImgeUrl runs, because the URL fields have no default value.
	 */
	public String getImgeUrl() {
		return imgeUrl;
	}

	public void setImgeUrl(String imgeUrl) {
		this.imgeUrl = imgeUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getTrackUrl() {
		return trackUrl;
	}

	public void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
}
