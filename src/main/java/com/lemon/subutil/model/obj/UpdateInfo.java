package com.lemon.subutil.model.obj;

/**
 * The app update the update server offers; ut is the number of hours between reminders.
 */
public class UpdateInfo {
	/**
	 * Strings start empty rather than null, so readers need no null checks.
	 */
	public String appName = "";
	public String version = "";
	public String date = "";
	public String description = "";
	public String download_url = "";
	public long ut;
}
