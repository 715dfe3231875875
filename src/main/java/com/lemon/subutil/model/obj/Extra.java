package com.lemon.subutil.model.obj;

/**
 * Config settings: the natives Extra plus the two keys only the banner and interstitial configs
 * carry, "ias" and "addl" (addownload).
 */
public class Extra extends com.lemon.subutil.natives.model.Extra {
	/**
	 * Both keep these values when nothing sets them.
	 */
	public int ias = 1;
	public int addownload = 0;
}
