package com.lemon.subutil.model.obj;

/**
 * One ad source of a config: the natives Ration under the name the banner, interstitial and
 * splash code uses. Its natural order is by ascending priority.
 */
public class Ration extends com.lemon.subutil.natives.model.Ration {

	@Override
	public Ration clone() {
		// Copies field by field, so a field added to the natives Ration must be added here too, or
		// clones lose it.
		Ration copy = new Ration();
		copy.nid = nid;
		copy.type = type;
		copy.name = name;
		copy.weight = weight;
		copy.key = key;
		copy.priority = priority;
		copy.testmodel = testmodel;
		copy.isClicked = isClicked;
		copy.tag = tag;
		copy.isS2s = isS2s;
		copy.isCc = isCc;
		copy.cc = cc;
		copy.videoend = videoend;
		copy.isVideo = isVideo;
		copy.videoplaytime = videoplaytime;
		copy.timeOut = timeOut;
		copy.thirdDomain = thirdDomain;
		copy.ate = ate;
		return copy;
	}
}
