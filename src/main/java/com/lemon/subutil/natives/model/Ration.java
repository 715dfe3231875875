/*
 * Describes one configured ad source: RationManager picks by type, weight and priority, and the
 * controller logs key, nid, type and name and hands a copy to the adapter helper.
 */
package com.lemon.subutil.natives.model;

public class Ration implements Comparable {
	public String nid = "";
	public int type = 0;
	public String name = "";
	public double weight = 0.0D;
	public String key = "";
	public int priority = 0;
	public boolean testmodel = false;
	public boolean isClicked = false;
	public String tag = "";
	public boolean isS2s = false;
	public boolean isCc = false;
	public String cc = "";
	public int videoend = 0;
	public int isVideo = 0;
	public String videoplaytime = "";
	public int timeOut = 0;
	public String thirdDomain = "";
	public int ate = -1;

	/**
	 * Orders by priority alone, ascending, so rations of equal priority compare as 0 whatever
	 * their other fields; the Object overload below casts first, so a non-Ration argument throws
	 * ClassCastException.
	 */
	public int compareTo(Ration obj) {
		if (this.priority < obj.priority)
			return -1;
		if (this.priority > obj.priority) {
			return 1;
		}

		return 0;
	}

	@Override
	public int compareTo(Object another) {
		return compareTo((Ration) another);
	}

	@Override
	public Ration clone() {
		// Copies every field one by one without calling Object.clone, so RationManager can
		// renumber a copy's priority without touching the config's own Ration.
		Ration new_ = new Ration();
		new_.nid = this.nid;
		new_.type = this.type;
		new_.name = this.name;
		new_.weight = this.weight;
		new_.key = this.key;
		new_.priority = this.priority;
		new_.testmodel = this.testmodel;
		new_.isClicked = this.isClicked;
		new_.tag = this.tag;
		new_.isS2s = this.isS2s;
		new_.isCc = this.isCc;
		new_.cc = this.cc;
		new_.videoend = this.videoend;
		new_.isVideo = this.isVideo;
		new_.videoplaytime = this.videoplaytime;
		new_.timeOut = this.timeOut;
		new_.thirdDomain = this.thirdDomain;
		new_.ate = this.ate;
		return new_;
	}
}
