/*
 * Plain holder of a platform type and two adapter class-name strings.
 */
package com.lemon.subutil.natives.model;

public class PlatformInfo {
	public int nativePlatformType=0;
	public String nativeSdkAdapterClass="";
	public String nativeApiAdapterClass="";
	
}
