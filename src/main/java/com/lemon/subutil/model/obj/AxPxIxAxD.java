/*
 * Holds one API-server ad. id, Text, Img, link_Url and apk are public fields that the setters also
 * write, while type and link_Type are private ints that default to 0.
 */
package com.lemon.subutil.model.obj;

/**
 * One ad from the API ad server.
 */
public class AxPxIxAxD {
	public String id;
	public String Text;
	public String Img;
	public String link_Url;
	public String apk;
	private int type;
	private int link_Type;

	public void setId(String id) {
		this.id = id;
	}

	public void setText(String text) {
		this.Text = text;
	}

	public void setImg(String img) {
		this.Img = img;
	}

	public void setLink_Url(String link_Url) {
		this.link_Url = link_Url;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLink_Type() {
		return link_Type;
	}

	public void setLink_Type(int link_Type) {
		this.link_Type = link_Type;
	}
}
